/*
 * Shows the frames of one category in a three-column grid next to a native ad container. After the
 * view is created it loads the ad, then asks the listener for data and fills the grid only when
 * that data is a PhotoFrames. A restored instance takes both the activity and the listener from
 * getActivity(). A tapped cell is sent as PHOTO_FRAME_ITEM_CLICK with the item and a one-based
 * position.
 */
package com.AldaRen.ColorSplashEffects.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.CustomLayoutAdvanced;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.activity.PhotoFrameActivity;
import com.AldaRen.ColorSplashEffects.ui.adapter.ListPhotoFramesAdapter;
import com.AldaRen.ColorSplashEffects.ui.enums.Redirect;
import com.AldaRen.ColorSplashEffects.ui.interfaces.ICommunicateActivity;
import com.bazooka.networklibs.core.model.PhotoFrames;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;

/**
 * Use the {@link ListFrameFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class ListFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = ListFrameFragment.class.getSimpleName();

    @BindView(R.id.grid_photo_Frames)
    GridView mGridFrames;

    @BindView(R.id.layout_ads_photo_frames)
    LinearLayout mLayoutAdMob;

    private String mCurrentCategory = "";
    /**
     * The adapter outlives the view, so fillGridViewStatus also checks whether the current grid
     * has an adapter.
     */
    private ListPhotoFramesAdapter mAdapter;
    private PhotoFrameActivity photoFrameActivity;

    private ICommunicateActivity mListener;

    /**
     * The fields are set directly rather than through a Bundle, so a re-created instance relies on
     * the fallback in onViewCreated.
     */
    public static ListFrameFragment newInstance(PhotoFrameActivity photoFrameActivity, ICommunicateActivity mListener) {
        ListFrameFragment fragment = new ListFrameFragment();
        fragment.mListener = mListener;
        fragment.photoFrameActivity = photoFrameActivity;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_frames, container, false);
        ButterKnife.bind(this,view);
        mGridFrames.setOnItemClickListener(this);
        // The column count is set in code, so any value in the layout is overridden.
        mGridFrames.setNumColumns(3);
        return view;
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment that the system restores is made without newInstance: its activity is both.
        if (photoFrameActivity == null) photoFrameActivity = (PhotoFrameActivity) getActivity();
        // This compiles only because PhotoFrameActivity implements ICommunicateActivity; the same
        // activity serves as both.
        if (mListener == null) mListener = photoFrameActivity;
        // Each call to onViewCreated, including after the view is re-created, requests a new ad
        // into mLayoutAdMob, keyed by keyManagerAdListFrame.
        AdManager.getInstance().createAdvancedAndAddView(
                getActivity(),
                mLayoutAdMob,
                CustomLayoutAdvanced.getAdMobView100dp(getActivity()),
                CustomLayoutAdvanced.getFacebookView100dp(getActivity()),
                AdSizeAdvanced.HEIGHT_100DP, new OnAdsListener() {
                    @Override
                    public void OnLoaded() {
                        // The height becomes HEIGHT_100DP in pixels, and the cast needs
                        // mLayoutAdMob to have a LinearLayout parent.
                        int heightAd =  (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_100DP.getValue(),photoFrameActivity);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayoutAdMob.getLayoutParams();
                        params.height=heightAd;
                        mLayoutAdMob.setLayoutParams(params);

                    }

                    @Override
                    public void OnCloseAds() {

                    }

                    @Override
                    public void OnLoadFail() {

                    }
                },photoFrameActivity.keyManagerAdListFrame
        );

        // CHECK DATA FROM ACTIVITY
        Object object = mListener.getDataFromActivity();
        // Anything other than a PhotoFrames, null included, leaves the grid without an adapter and
        // therefore empty.
        if (object!=null && object instanceof PhotoFrames) fillGridViewStatus((PhotoFrames) object);

    }

    /**
     * FILL GRID STATUS
     */
    private void fillGridViewStatus(PhotoFrames data){

        if (data!=null) {
            // The first call on each new view creates and attaches the adapter; later calls reuse
            // it, scroll back to the top, then swap the data and notify.
            if (mAdapter == null || mGridFrames.getAdapter() == null) {
                // The data is set before the adapter is attached, so the grid's first layout
                // already sees the frames.
                mAdapter = new ListPhotoFramesAdapter(photoFrameActivity);
                mAdapter.setData(data);
                mGridFrames.setAdapter(mAdapter);
            } else {
                mGridFrames.smoothScrollToPosition(0);
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast matches the adapter set in fillGridViewStatus, which runs before any cell
        // exists to tap.
        ListPhotoFramesAdapter adapter = (ListPhotoFramesAdapter) parent.getAdapter();
        // The position is shifted to one-based, so tapping the first cell sends 1, unlike the
        // zero-based position sent by the category list.
        if (mListener!=null) mListener.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK,adapter.getItem(position),(position + 1));
    }
}
