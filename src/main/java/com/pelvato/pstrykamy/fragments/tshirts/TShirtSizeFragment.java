/*
 * Lets the user pick a garment type and a size for ShirtOrderHelper's current order item, then
 * moves on to the pattern step. The seek bar starts disabled. The first type tap enables the
 * bottom panel once. Every type tap moves the type highlight, fills the size labels from the sizes
 * resource array and centres the seek bar. Label taps and seek bar moves all go through one
 * listener that restyles the old and the new label. Confirming writes size, size id and type into
 * the current item and posts GoToTShirtPattern on the default EventBus.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.RadioGroupItemData;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.shirts.ShirtConstants;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TShirtSizeFragment extends Fragment {

    @BindView(R.id.header_image)protected ImageView headerImage;
    @BindView(R.id.button_kids)protected RelativeLayout kidsButton;
    @BindView(R.id.button_baby)protected RelativeLayout babyButton;
    @BindView(R.id.button_woman_background)protected View womanButtonBackground;
    @BindView(R.id.button_man_background)protected View manButtonBackground;
    @BindView(R.id.button_kids_background)protected View kidsButtonBackground;
    @BindView(R.id.button_baby_background)protected View babyButtonBackground;
    @BindView(R.id.button_woman_image)protected ImageView womanButtonImage;
    @BindView(R.id.button_man_image)protected ImageView manButtonImage;
    @BindView(R.id.button_kids_image)protected ImageView kidsButtonImage;
    @BindView(R.id.button_baby_image)protected ImageView babyButtonImage;
    @BindView(R.id.sizes_layout)protected LinearLayout sizesLayout;
    @BindView(R.id.seek_bar_layout)protected LinearLayout seekBarLayout;
    @BindView(R.id.seek_bar)protected SeekBar seekBar;
    @BindView(R.id.size_s)protected TextView sizeSTextView;
    @BindView(R.id.size_m)protected TextView sizeMTextView;
    @BindView(R.id.size_l)protected TextView sizeLTextView;
    @BindView(R.id.size_xl)protected TextView sizeXLTextView;
    @BindView(R.id.size_xxl)protected TextView sizeXXLTextView;
    @BindView(R.id.sizes_header)protected TextView sizesHeader;
    @BindView(R.id.size_chosen_button)protected TextView sizeChosenButton;

    /**
     * Drawable shown in the header, read from the arguments; it also sets the mode, because the
     * who_myself drawable hides the kids and baby buttons.
     */
    private int headerResourceId;
    /**
     * One entry per type button, in the order woman, man, kids, baby; onTypeClick indexes it with
     * the type constant.
     */
    private ArrayList<RadioGroupItemData> radioGroupItemDataList;
    /**
     * The size labels in S to XXL order; a label's position here is the seek bar progress it
     * stands for.
     */
    private ArrayList<TextView> sizeTextViewList;
    /**
     * Size names and size ids come from two resource arrays read at the same seek bar progress, so
     * both arrays must list sizes in the same order.
     */
    private TypedArray sizesList;
    private TypedArray sizeIdsList;
    /**
     * True until the first type is chosen; setActive uses it to enable the bottom panel exactly
     * once.
     */
    private boolean start = true;
    /**
     * Index of the label styled as selected; the seek bar listener resets this label to grey
     * before it highlights the new progress.
     */
    private int currentSize = 2;
    /**
     * Selected type, used as an index into both radioGroupItemDataList and PATTERN_LIST; it is 0
     * until a type is tapped.
     */
    private int currentType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was not built through newInstance, because getArguments() is then
        // null.
        headerResourceId = getArguments().getInt("headerResourceId");
        sizeIdsList = getContext().getResources().obtainTypedArray(R.array.t_shirt_sizes_id_list);
        sizesList = getContext().getResources().obtainTypedArray(R.array.t_shirt_sizes_list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_t_shirt_size, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick(R.id.button_woman)
    protected void onWomanButtonClick(){
        // The type constant doubles as the index into radioGroupItemDataList, so WOMAN, MAN, KID
        // and BABY must match positions 0 to 3 of that list.
        onTypeClick(ShirtConstants.WOMAN);
    }

    @OnClick(R.id.button_man)
    protected void onManButtonClick(){
        onTypeClick(ShirtConstants.MAN);
    }

    @OnClick(R.id.button_kids)
    protected void onKidsButtonClick(){
        onTypeClick(ShirtConstants.KID);
    }

    @OnClick(R.id.button_baby)
    protected void onBabyButtonClick(){
        onTypeClick(ShirtConstants.BABY);
    }

    @OnClick(R.id.size_chosen_button)
    protected void onSizeChosenButtonClick(){
        // The progress picks the same position in both arrays; for example, progress 2 stores the
        // third size name and the third size id.
        ShirtOrderHelper.getInstance().getCurrentItem().setSize(sizesList.getString(seekBar.getProgress()));
        ShirtOrderHelper.getInstance().getCurrentItem().setSizeId(sizeIdsList.getString(seekBar.getProgress()));
        ShirtOrderHelper.getInstance().getCurrentItem().setPatternCategoryId(ShirtConstants.PATTERN_LIST.get(currentType));
        ShirtOrderHelper.getInstance().getCurrentItem().setCategoryType(currentType);
        EventBus.getDefault().post(new MiscBus().new GoToTShirtPattern());
    }

    @OnClick({R.id.size_s, R.id.size_m, R.id.size_l, R.id.size_xl, R.id.size_xxl})
    public void onSizeButtonClick(TextView view){
        // Only the five bound labels call this, so indexOf finds a position from 0 to 4; setting
        // the progress runs the seek bar listener, which restyles the labels.
        seekBar.setProgress(sizeTextViewList.indexOf(view));
    }

    private void initView(){
        // Stays disabled until a type is chosen; enableBottomPanel turns it on.
        seekBar.setEnabled(false);
        headerImage.setImageResource(headerResourceId);
        initButtonsLayout();
        createSizeTextViewList();
        createRadioGroupItemDataList();
        initSeekBar();
    }

    private void initButtonsLayout(){
        if(showAdultsOnly()){
            kidsButton.setVisibility(View.GONE);
            babyButton.setVisibility(View.GONE);
        }
    }

    private boolean showAdultsOnly(){
        // The "myself" item of the target group screen posts this drawable, and only the adult
        // types are offered for it.
        return headerResourceId == R.drawable.who_myself;
    }

    private void createSizeTextViewList(){
        sizeTextViewList = new ArrayList<>();
        sizeTextViewList.add(sizeSTextView);
        sizeTextViewList.add(sizeMTextView);
        sizeTextViewList.add(sizeLTextView);
        sizeTextViewList.add(sizeXLTextView);
        sizeTextViewList.add(sizeXXLTextView);
    }

    private void createRadioGroupItemDataList(){
        radioGroupItemDataList = new ArrayList<>();
        radioGroupItemDataList.add(new RadioGroupItemData(womanButtonBackground, womanButtonImage, R.drawable.size_female_orange, R.drawable.size_female_white));
        radioGroupItemDataList.add(new RadioGroupItemData(manButtonBackground, manButtonImage, R.drawable.size_male_orange, R.drawable.size_male_white));
        radioGroupItemDataList.add(new RadioGroupItemData(kidsButtonBackground, kidsButtonImage, R.drawable.size_children_orange, R.drawable.size_children_white));
        radioGroupItemDataList.add(new RadioGroupItemData(babyButtonBackground, babyButtonImage, R.drawable.size_baby_orange, R.drawable.size_baby_white));
    }

    private void initSeekBar(){
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Resets the old label to grey at 15dp, then highlights the new one in orange at
                // 20dp; currentSize is updated last, or the next change would reset the wrong
                // label.
                updateTextView(currentSize, ContextCompat.getColor(getContext(), R.color.text_dark_grey), getResources().getDimension(R.dimen._15dp));
                updateTextView(progress, ContextCompat.getColor(getContext(), R.color.main_orange), getResources().getDimension(R.dimen._20dp));
                currentSize = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Runs on the first type tap: it unlocks the seek bar and the confirm button, greys each label
     * except the current one, and highlights the label at the seek bar's present progress.
     */
    private void enableBottomPanel(){
        seekBar.setEnabled(true);
        enableSizeChosenButton();
        enableSizeTextViews();
        sizesHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.main_orange));
        updateTextView(seekBar.getProgress(), ContextCompat.getColor(getContext(), R.color.main_orange), getResources().getDimension(R.dimen._20dp));
    }

    private void enableSizeChosenButton(){
        sizeChosenButton.setEnabled(true);
        sizeChosenButton.setBackgroundResource(R.drawable.orange_button_background);
    }

    private void enableSizeTextViews(){
        int color = ContextCompat.getColor(getContext(), R.color.text_dark_grey);
        for(TextView textView : sizeTextViewList){
            // The selected label is skipped because updateTextView styles it orange straight
            // after.
            if(textView != sizeTextViewList.get(currentSize)){
                textView.setTextColor(color);
            }
        }
    }

    private void updateTextView(int textIndex, int color, float textSize){
        sizeTextViewList.get(textIndex).setTextColor(color);
        // getDimension already returns pixels, so the size is applied in px; the default sp unit
        // would scale it a second time.
        sizeTextViewList.get(textIndex).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void setActive(int position) {
        if(start){
            enableBottomPanel();
            start = false;
        }
        RadioGroupItemData data = radioGroupItemDataList.get(position);
        data.getIcon().setBackgroundResource(data.getActiveDrawable());
        data.getIndicator().setBackgroundResource(R.drawable.circle_button_selected);
    }

    private void setInactive(int position){
        RadioGroupItemData data = radioGroupItemDataList.get(position);
        data.getIcon().setBackgroundResource(data.getInactiveDrawable());
        data.getIndicator().setBackgroundResource(R.drawable.circle_button_unselected);
    }

    private void typeChosen(){
        // Shows one label per entry of the sizes array and hides the rest; with four sizes, for
        // example, the XXL label is hidden.
        for(int i = 0; i < sizeTextViewList.size(); i++){
            if(i < sizesList.length()){
                sizeTextViewList.get(i).setVisibility(View.VISIBLE);
                sizeTextViewList.get(i).setText(sizesList.getString(i));
            }else{
                sizeTextViewList.get(i).setVisibility(View.GONE);
            }
            // Integer division rounds the centre down: five sizes give max 4 and middle 2, and
            // four sizes give max 3 and middle 1.
            int max = sizesList.length() - 1;
            int middle = max / 2;
            seekBar.setMax(max);
            seekBar.setProgress(middle);
            // Both weight sums equal the number of sizes, so the label row and the seek bar row
            // are split into the same number of parts.
            sizesLayout.setWeightSum(sizesList.length());
            seekBarLayout.setWeightSum(sizesList.length());
        }
    }

    private void onTypeClick(int position){
        // Type taps are ignored while the sizes array is empty, which keeps typeChosen from
        // setting a max of -1.
        if(sizesList.length() > 0){
            // On the first tap currentType is still 0, so the woman entry is reset to inactive
            // before the tapped entry is activated.
            setInactive(currentType);
            currentType = position;
            setActive(currentType);
            typeChosen();
        }
    }

    /**
     * Stores the header drawable in the arguments bundle; onCreate reads it back under the same
     * key.
     */
    public static TShirtSizeFragment newInstance(int headerId) {
        TShirtSizeFragment tShirtSizeFragment = new TShirtSizeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("headerResourceId", headerId);
        tShirtSizeFragment.setArguments(bundle);
        return tShirtSizeFragment;
    }
}
