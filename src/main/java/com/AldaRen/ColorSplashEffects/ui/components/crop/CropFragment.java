/*
 * Lets the user pick a region of a bitmap and returns the cut-out. newInstance hands over the
 * bitmap and listener, onCreateView shows the bitmap in the crop view and wires the two buttons,
 * and onClick reports the crop before the host activity removes the fragment.
 */
package com.AldaRen.ColorSplashEffects.ui.components.crop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.activity.BaseActivity;
import com.AldaRen.ColorSplashEffects.ui.fragment.BaseFragment;
import com.libs.crop.CropImageView;

/**
 * Shows the photo with a crop rectangle over the whole screen. Crop hands the cut-out bitmap to
 * the OnCropListener; crop and cancel both remove this fragment.
 */
public class CropFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.cropImageView)
    CropImageView mCropImageView;
    private Bitmap bitmap;
    private OnCropListener onCropListener;

    /**
     * Use this rather than the bare constructor, which leaves the bitmap and the listener null.
     */
    public static CropFragment newInstance(Bitmap bitmap, OnCropListener onCropListener) {
        CropFragment fragment = new CropFragment();
        fragment.bitmap = bitmap;
        fragment.onCropListener = onCropListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        // Binding must come before mCropImageView is used, since ButterKnife is what fills that
        // field.
        ButterKnife.bind(this, view);
        mCropImageView.setImageBitmap(bitmap);
        view.findViewById(R.id.cropCancel).setOnClickListener(this);
        view.findViewById(R.id.cropApply).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Cancel, or a null listener, skips the result, and the fragment is removed either way.
        // The cast needs the host to be a BaseActivity.
        if (view.getId() == R.id.cropApply && onCropListener != null) {
            onCropListener.OnCropComplete(mCropImageView.getCroppedImage());
        }
        ((BaseActivity) getActivity()).removeFragment(this);
    }
}
