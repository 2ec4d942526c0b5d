// Stand-in for mylibsutil.util.UtilLib (the maker's utility library, not served): main-looper posts,
// background loader, network state, bitmap resize, loading dialog, permissions, scale-on-touch
// listeners, store and share intents.
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;

public class UtilLib {
    private static final float SCALE_PRESSED = 0.9f;
    private static UtilLib instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private ProgressDialog loadingDialog;
    /** The view held down through setOnCustomTouchViewScaleNotOther, if any. */
    private View pressedView;

    public static UtilLib getInstance() {
        if (instance == null) instance = new UtilLib();
        return instance;
    }

    /** Runs the work on the main looper, after what is already queued there. */
    public void handlerDoWork(final IHandler iHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                iHandler.doWork();
            }
        });
    }

    public void handlerDelay(final IHandler iHandler, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iHandler.doWork();
            }
        }, delayMillis);
    }

    /**
     * Runs onDoBackGround on a worker thread and then onCompleted on the main thread; the loader is
     * handed to getLoader first so the caller can cancel it, which skips onCompleted.
     */
    public void doBackGround(IDoBackGround doBackGround, IGetAsyncTaskLoader getLoader) {
        AsyncTaskLoader loader = new AsyncTaskLoader(doBackGround);
        if (getLoader != null) getLoader.OnAsyncCallBackReady(loader);
        loader.execute();
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A random int from min to max, both included. */
    public int getRandomIndex(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public void showLoading(Activity activity) {
        showLoadingWithMessage(activity, null);
    }

    /** A modal spinner over the activity until hideLoading; replaces one already shown. */
    public void showLoadingWithMessage(Activity activity, String message) {
        hideLoading();
        if (activity.isFinishing()) return;
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setCancelable(false);
        if (message != null) loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
            loadingDialog = null;
        }
    }

    /** True when every permission is granted; otherwise asks for the missing ones with requestCode. */
    public boolean isPermissionAllow(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return true;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /** The view shrinks while pressed and calls back when released over itself. */
    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setScaleTouch(view, listener, false);
    }

    /** As setOnCustomTouchViewScale, but ignored while another such view is held down. */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setScaleTouch(view, listener, true);
    }

    private void setScaleTouch(View view, final OnCustomClickListener listener, final boolean notOther) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (notOther) {
                            if (pressedView != null && pressedView != v) return false;
                            pressedView = v;
                        }
                        v.setScaleX(SCALE_PRESSED);
                        v.setScaleY(SCALE_PRESSED);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        if (pressedView == v) pressedView = null;
                        boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth()
                                && event.getY() >= 0 && event.getY() <= v.getHeight();
                        if (event.getActionMasked() == MotionEvent.ACTION_UP && inside && listener != null) {
                            listener.OnCustomClick(v, event);
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /** The store page of packageName (the market app, or the web store). */
    public void showDetailApp(Context context, String packageName) {
        ExtraUtils.openMarket(context, packageName);
    }

    /** The maker's list of apps in the store. */
    public void nextMyListAppOnGooglePlay(Activity activity, String developerName) {
        ExtraUtils.openStore(activity, "market://search?q=pub:" + developerName,
                "https://play.google.com/store/apps/developer?id=" + developerName);
    }

    /** A share chooser for the text. */
    public void showDialogShare(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** A share chooser for the image file at imagePath with a subject and a text. */
    public void shareImageAndText(Activity activity, String imagePath, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
