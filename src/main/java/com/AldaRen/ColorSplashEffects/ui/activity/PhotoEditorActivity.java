package com.AldaRen.ColorSplashEffects.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.AppConst;
import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.RequestCode;
import com.AldaRen.ColorSplashEffects.ui.components.ListFilter;
import com.AldaRen.ColorSplashEffects.ui.components.ListFrame;
import com.AldaRen.ColorSplashEffects.ui.components.ListLayout;
import com.AldaRen.ColorSplashEffects.ui.components.MyFile;
import com.AldaRen.ColorSplashEffects.ui.components.ToolsTop;
import com.AldaRen.ColorSplashEffects.ui.components.crop.CropFragment;
import com.AldaRen.ColorSplashEffects.ui.components.crop.OnCropListener;
import com.AldaRen.ColorSplashEffects.ui.custom.FrameView;
import com.AldaRen.ColorSplashEffects.ui.custom.TutPinchZoomOverlay;
import com.AldaRen.ColorSplashEffects.ui.dialog.DialogConfirm;
import com.AldaRen.ColorSplashEffects.ui.dialog.DialogInputText;
import com.AldaRen.ColorSplashEffects.ui.enums.TypePhotoEditor;
import com.AldaRen.ColorSplashEffects.ui.interfaces.OnListFilter;
import com.AldaRen.ColorSplashEffects.ui.interfaces.OnListFrame;
import com.AldaRen.ColorSplashEffects.ui.interfaces.OnListLayout;
import com.AldaRen.ColorSplashEffects.ui.interfaces.OnToolsTop;
import com.AldaRen.ColorSplashEffects.ui.statics.SCREEN;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvivo.ManagerCollage;
import com.xiaopo.flying.photo.ScaleImageView;
import com.xiaopo.flying.photo.ZoomLayout;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;

/**
 * The editor: one photo (PHOTO_EDITOR), one photo under a frame (PHOTO_FRAME) or the collage of
 * the picked photos (PHOTO_COLLAGE). The bottom bar offers the tools of the mode; save draws
 * mainView to a new file and opens it in PhotoDetailActivity.
 */
public class PhotoEditorActivity extends BaseActivity implements OnListFilter, OnListFrame,
        OnListLayout, OnToolsTop, OnCropListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.managerCollage)
    ManagerCollage managerCollage;
    @BindView(R.id.photo_zoom_tutorial)
    TutPinchZoomOverlay photoTutZoom;
    @BindView(R.id.mainView)
    FrameLayout mainView;
    @BindView(R.id.photo_main)
    ScaleImageView photoMain;
    @BindView(R.id.photo_filter_overlay)
    ScaleImageView photoFilter;
    @BindView(R.id.layout_zoom_photo)
    ZoomLayout layoutZoom;
    @BindView(R.id.root_layout_sticker_view)
    RelativeLayout layoutRootSticker;
    @BindView(R.id.root_collage)
    FrameLayout rootCollage;
    @BindView(R.id.viewBackgroundCollage)
    RelativeLayout viewBackgroundCollage;
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    @BindView(R.id.seekBarAlphaStickerView)
    SeekBar seekBarAlphaForStickerView;
    @BindView(R.id.frameView)
    FrameView frameView;

    private Bitmap photo;
    private ToolsTop toolsTop;
    private ListFilter listFilter;
    private ListFrame listFrame;
    private ListLayout listLayout;
    private DialogConfirm dialogConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        ButterKnife.bind(this);
        toolsTop = new ToolsTop(this);
        dialogConfirm = new DialogConfirm(this);
        seekBarAlphaForStickerView.setOnSeekBarChangeListener(this);
        Intent intent = getIntent();
        TypePhotoEditor type = (TypePhotoEditor) intent.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR");
        // The panels bind their views from the content view that holds them.
        FrameLayout content = findViewById(android.R.id.content);
        if (type == TypePhotoEditor.PHOTO_COLLAGE) {
            List<String> listPhoto = intent.getStringArrayListExtra("BUNDLE_KEY_LIST_PATH_COLLAGE");
            layoutZoom.setVisibility(View.GONE);
            rootCollage.setVisibility(View.VISIBLE);
            managerCollage.setListPhoto(listPhoto);
            listLayout = new ListLayout(this, content, listPhoto.size());
        } else {
            listFilter = new ListFilter(this, photoFilter);
            photoMain.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    // Only on a new size (a resize lays out again), and after this pass: a layout
                    // request made during it is dropped.
                    if (r - l == or - ol && b - t == ob - ot) return;
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            resizeFilter();
                        }
                    });
                }
            });
            loadPhoto(intent.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"));
            photoTutZoom.show();
            if (type == TypePhotoEditor.PHOTO_FRAME) {
                PhotoFrames photoFrames = (PhotoFrames) intent.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
                listFrame = new ListFrame(this, content, photoFrames);
                OnItemFrameClick(intent.getStringExtra("BUNDLE_KEY_FRAME_PATH"), photoFrames.getPhotoFramePosition());
            }
        }
        setUpTool(R.id.toolFilter, listFilter != null);
        setUpTool(R.id.toolEffect, listFilter != null);
        setUpTool(R.id.toolText, true);
        setUpTool(R.id.toolCrop, listFilter != null);
        setUpTool(R.id.toolFrame, listFrame != null);
        setUpTool(R.id.toolLayout, listLayout != null);
    }

    private void setUpTool(int id, boolean shown) {
        View tool = findViewById(id);
        tool.setVisibility(shown ? View.VISIBLE : View.GONE);
        tool.setOnClickListener(this);
    }

    /**
     * Loads the photo (a file path or a uri) at about screen size and makes it the edited one.
     */
    private void loadPhoto(String path) {
        Glide.with(this).load(path).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>(SCREEN.width, SCREEN.height) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        setPhoto(resource);
                    }
                });
    }

    private void setPhoto(Bitmap bitmap) {
        photo = bitmap;
        photoMain.setImageBitmap(bitmap);
        listFilter.setBackgroundForBgItemOrigin(bitmap);
        resizeFilter();
    }

    public ToolsTop getToolsTop() {
        return toolsTop;
    }

    public void showPhotoFilter(boolean show) {
        photoFilter.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Lays the filter overlay and the frame exactly over the shown photo.
     */
    public void resizeFilter() {
        Drawable drawable = photoMain.getDrawable();
        if (drawable == null) return;
        RectF rect = new RectF(drawable.getBounds());
        photoMain.getImageMatrix().mapRect(rect);
        fitToRect(photoFilter, rect);
        fitToRect(frameView, rect);
    }

    private void fitToRect(View view, RectF rect) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = Math.round(rect.width());
        params.height = Math.round(rect.height());
        params.leftMargin = Math.round(rect.left);
        params.topMargin = Math.round(rect.top);
        view.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolFilter:
                toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
                listFilter.setVisibleLayout(View.VISIBLE);
                break;
            case R.id.toolFrame:
                toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
                listFrame.setVisibleLayout(View.VISIBLE);
                break;
            case R.id.toolLayout:
                toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
                listLayout.setVisibleLayout(View.VISIBLE);
                break;
            case R.id.toolEffect:
                if (photo == null) return;
                // The effect screen reads a file: the photo as it is now, crops included.
                String path = new File(getCacheDir(), "photo_effect.jpg").getPath();
                ExtraUtils.saveBitmapToJPG(photo, path);
                FilterEffectsActivity.startEffectActivityForResult(this, path, RequestCode.SAVE_EFFECT);
                break;
            case R.id.toolCrop:
                if (photo != null) addFragmentToRootContent(CropFragment.newInstance(photo, this), BackStack.NONE);
                break;
            case R.id.toolText:
                DialogInputText dialogInputText = new DialogInputText(this, stickerView);
                dialogInputText.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (stickerView.getStickerCount() > 0) seekBarAlphaForStickerView.setVisibility(View.VISIBLE);
                    }
                });
                dialogInputText.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.SAVE_EFFECT && resultCode == RESULT_OK && data != null) {
            loadPhoto(data.getStringExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH));
        }
    }

    @Override
    public void OnItemFilterClick(int position) {
        try {
            InputStream stream = getAssets().open("filter/filter" + position + ".jpg");
            Bitmap filter = BitmapFactory.decodeStream(stream);
            stream.close();
            listFilter.setCurrentPhotoFilter(filter);
            photoFilter.setImageBitmap(filter);
            resizeFilter();
            showPhotoFilter(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * framePath is a file path or a URL.
     */
    @Override
    public void OnItemFrameClick(String framePath, int pos) {
        Glide.with(this).load(framePath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                frameView.setImageBitmap(resource);
            }
        });
    }

    @Override
    public void OnItemLayoutClick(int position) {
        managerCollage.setLayoutCollage(position);
    }

    @Override
    public void OnCropComplete(Bitmap bitmap) {
        if (bitmap != null) setPhoto(bitmap);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        stickerView.setAlpha(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void OnBackClick() {
        onBackPressed();
    }

    /**
     * Draws the editing area into a new PNG in the photo folder and opens it.
     */
    @Override
    public void OnSaveClick() {
        MyFile.init(this);
        Bitmap bitmap = Bitmap.createBitmap(mainView.getWidth(), mainView.getHeight(), Bitmap.Config.ARGB_8888);
        mainView.draw(new Canvas(bitmap));
        File file = new File(AppConst.PATH_FILE_SAVE_PHOTO, "photo_" + System.currentTimeMillis() + ".png");
        MyFile.saveFile(bitmap, file.getAbsolutePath());
        if (!file.exists()) {
            T.show(R.string.error_save_image);
            return;
        }
        PhotoGalleryActivity.FILE_CHANGED = true;
        ArrayList<File> listPhoto = new ArrayList<>();
        listPhoto.add(file);
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        intent.putExtra("IMAGE_SELECTED", file.getAbsolutePath());
        intent.putExtra("LIST_PHOTO", listPhoto);
        startActivity(intent);
    }

    public void gotoMenuScreen() {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * An open crop or panel closes first; otherwise the save, cancel or discard prompt.
     */
    @Override
    public void onBackPressed() {
        Fragment crop = getFragment(generateTag(CropFragment.class));
        if (crop != null) {
            removeFragment(crop);
        } else if ((listFilter == null || !listFilter.onBackPressed())
                && (listFrame == null || !listFrame.onBackPressed())
                && (listLayout == null || !listLayout.onBackPressed())) {
            dialogConfirm.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (listFilter != null) listFilter.onDestroy();
        if (listLayout != null) listLayout.onDestroy();
        super.onDestroy();
    }
}
