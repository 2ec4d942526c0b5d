/*
 * Shows the frame categories handed in by newInstance as a list, or, when there are none, hides
 * the list and fills the empty area with a native ad. The activity, list and listener are held in
 * plain fields set by newInstance, so they are present only on instances built through it.
 * onCreateView binds the two views and registers the click handler, and onViewCreated then picks
 * the list branch or the ad branch. A tapped row is sent to the listener as FRAME_CATEGORY_CLICK
 * with the item and its zero-based position.
 */
package com.AldaRen.ColorSplashEffects.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.CustomLayoutAdvanced;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoFrameActivity;
import com.AldaRen.ColorSplashEffects.ui.adapter.FrameCategoryAdapter;
import com.AldaRen.ColorSplashEffects.ui.enums.Redirect;
import com.AldaRen.ColorSplashEffects.ui.interfaces.ICommunicateActivity;
import com.bazooka.networklibs.core.model.PhotoFrames;

import java.util.List;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;

/**
 * Use the {@link FrameCategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FrameCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener  {
    private final String TAG =FrameCategoryFragment.class.getSimpleName();

    @BindView(R.id.list_frame_category)
    ListView mListCate;

    @BindView(R.id.layout_ads_category_empty)
    LinearLayout layoutAds;



    /**
     * These three fields are set only by newInstance; an instance the system re-creates through
     * the empty constructor has them null, so it shows the empty state and drops clicks.
     */
    private PhotoFrameActivity photoFrameActivity;
    private List<PhotoFrames> arrData;

    private ICommunicateActivity mListener;


    public FrameCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments go straight into fields rather than a Bundle, so they do not survive
     * re-creation, and the caller's list is shared by reference.
     */
    public static FrameCategoryFragment newInstance( PhotoFrameActivity photoFrameActivity, List<PhotoFrames> data, ICommunicateActivity listener) {
        FrameCategoryFragment fragment = new FrameCategoryFragment();
        fragment.arrData = data;
        fragment.mListener = listener;
        fragment.photoFrameActivity=photoFrameActivity;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; container
        // only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_frame_category, container, false);
        // Binding must come before the next line, since mListCate stays null until the binding
        // assigns it.
        ButterKnife.bind(this,view);
        mListCate.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // check if have data or not!!!
        if (arrData!=null && arrData.size()>0){
            // With at least one category, for example three, the ad area is hidden and
            // fillListCategory shows the list.
            layoutAds.setVisibility(View.GONE);
            fillListCategory();
        }else{
            mListCate.setVisibility(View.GONE);
            layoutAds.setVisibility(View.VISIBLE);

            // no data: show an ad in the empty area
            if (photoFrameActivity!=null && !photoFrameActivity.isFinishing()){
                // The ad is skipped when the activity is missing or finishing, and the ad request
                // is keyed by the activity's keyManagerAdCategoryFrame.
                AdManager.getInstance().createAdvancedAndAddView(
                        photoFrameActivity,
                        layoutAds,
                        CustomLayoutAdvanced.getAdMobView100dp(photoFrameActivity),
                        CustomLayoutAdvanced.getFacebookView100dp(photoFrameActivity),
                        AdSizeAdvanced.HEIGHT_100DP, new OnAdsListener() {
                            @Override
                            public void OnLoaded() {
                                // On load the container gets a fixed height of HEIGHT_100DP
                                // converted to pixels for the activity.
                                int heightAd =  (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_100DP.getValue(),photoFrameActivity);
                                // The cast holds only while layoutAds sits inside a LinearLayout,
                                // whose children carry LinearLayout.LayoutParams.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutAds.getLayoutParams();
                                params.height=heightAd;
                                layoutAds.setLayoutParams(params);

                            }

                            // A closed or failed ad leaves the container at whatever height it
                            // already had.
                            @Override
                            public void OnCloseAds() {

                            }

                            @Override
                            public void OnLoadFail() {

                            }
                        },photoFrameActivity.keyManagerAdCategoryFrame
                );


            }




        }
    }

    /**
     * Reached only when arrData has at least one item; the adapter reads from the same list object
     * the caller passed in.
     */
    private void fillListCategory(){
        FrameCategoryAdapter adapter = new FrameCategoryAdapter(photoFrameActivity,arrData);
        mListCate.setAdapter(adapter);
        mListCate.setVisibility(View.VISIBLE);

    }

    /**
     * LISTEN ON CLICK LIST VIEW
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent is mListCate, whose adapter was set in fillListCategory, so this cast matches it.
        FrameCategoryAdapter adapter = (FrameCategoryAdapter) parent.getAdapter();
        PhotoFrames photoFrames =adapter.getItem(position);

        // A null item or a missing listener drops the click; the position is passed unchanged, so
        // the first row is 0.
        if (photoFrames!=null && mListener!=null){
            mListener.onPassDataToActivity(Redirect.FRAME_CATEGORY_CLICK,photoFrames,position);
        }
    }
}
