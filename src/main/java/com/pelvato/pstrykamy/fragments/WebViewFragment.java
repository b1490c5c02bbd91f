/*
 * Shows a web page inside a child-fragment flow. newInstance stores the URL in the fragment
 * arguments and onCreateView inflates the layout. onViewCreated binds the button and the web view,
 * then reads the URL back and loads it. The button pops the parent's child back stack. The
 * arguments must hold the url key before the view is created.
 */
package com.pelvato.pstrykamy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.CustomWebViewClient;

public class WebViewFragment extends Fragment {

    /**
     * Key under which newInstance stores the URL and onViewCreated reads it back.
     */
    private static final String URL_PARAM = "url";

    @BindView(R.id.got_this_button) protected Button button;
    @BindView(R.id.profile_web_view) protected WebView webView;

    /**
     * Kept from onCreateView so that onViewCreated can bind against it.
     */
    private View rootView;


    static public WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(URL_PARAM, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before enableWebView, because that method uses both bound views.
        ButterKnife.bind(this, rootView);
        enableWebView(getArguments().get(URL_PARAM).toString());
    }



    @OnClick(R.id.got_this_button)
    public void goBack() {
        // Removes this fragment by popping the parent's child back stack, so the fragment must
        // have been added to that stack.
        getParentFragment().getChildFragmentManager().popBackStack();
    }




    /**
     * Sets the client and settings before loadUrl so that they apply to the first page, then shows
     * the button.
     */
    private void enableWebView(String url) {
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setVerticalScrollBarEnabled(true);
        button.setVisibility(View.VISIBLE);
    }

}
