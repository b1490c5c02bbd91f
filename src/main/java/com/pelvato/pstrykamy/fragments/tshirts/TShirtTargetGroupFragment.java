/*
 * Shows the target group choices for a t-shirt order. Choosing the "myself" item posts
 * GoToTShirtSize with the who_myself drawable. The size screen shows that drawable as its header
 * and offers only the adult types for it.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.eventbuses.CupSellBus;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;

import de.greenrobot.event.EventBus;

public class TShirtTargetGroupFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_t_shirt_target_group, container, false);

        ButterKnife.bind(this, fragmentView);

        return fragmentView;
    }

    @OnClick(R.id.t_shirt_target_group_family_rl)
    public void onItemFamilyClick(){
    }

    @OnClick(R.id.t_shirt_target_group_friends_rl)
    public void onItemFriendsClick(){
    }

    @OnClick(R.id.t_shirt_target_group_myself_rl)
    public void onItemSelfClick(){
        // The drawable is the only value passed on; TShirtSizeFragment compares its argument
        // against who_myself.
        EventBus.getDefault().post(new MiscBus().new GoToTShirtSize(R.drawable.who_myself));
    }

    /**
     * Named onEvent so that greenrobot EventBus delivers ApiTestReady posts here while this
     * fragment is registered.
     */
    public void onEvent(CupSellBus.ApiTestReady apiTestReady){
        String status = apiTestReady.getServerStatusData().getStatusText();
        status.equals("success");
    }
}
