/*
 * A full-screen base activity that routes every fragment change through operatorTransaction. That
 * method tags each fragment with its class's simple name, then either pops the back stack to that
 * tag or builds one add, replace or remove transaction. Subclasses also inherit the screen setup,
 * a tracking call on each resume and view cleanup on destroy.
 */
package com.AldaRen.ColorSplashEffects.ui.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.AldaRen.ColorSplashEffects.AppUtils;
import com.AldaRen.ColorSplashEffects.ui.statics.SCREEN;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseActivity extends AppCompatActivity {

  public enum Transaction {
    NONE, ADD, REPLACE, REMOVE,
  }

  public enum BackStack {
    NONE, ADD_TO_BACK_STACK, POP_BACK_STACK,
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The no-title feature must be requested before any content is set, so subclasses should set
    // their layout only after calling super.onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    SCREEN.init(this);
  }

  public String getLocale() {
    return Locale.getDefault().getLanguage();
  }

  public ApiService getWebService() {
    return RestClient.getInstance().getService();
  }

  /**
   * Pops entries above the one tagged with this fragment's class name and keeps that entry,
   * because the flag is 0. The layout id is ignored on this path.
   */
  public void popFragment(Fragment fragment) {
    operatorTransaction(0, fragment, Transaction.NONE, BackStack.POP_BACK_STACK);
  }

  public void removeFragment(Fragment fragment) {
    operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
  }

  public void addFragmentToRootContent(Fragment fragment, BackStack backStack) {
    addFragment(android.R.id.content, fragment, backStack);
  }

  /**
   * Uses REPLACE, so any fragment already in the container is removed, not stacked under the new
   * one.
   */
  public void addFragment(@IdRes int layoutId, Fragment fragment, BackStack backStack) {
    operatorTransaction(layoutId, fragment, Transaction.REPLACE, backStack);
  }

  public void showDialog(DialogFragment dialogFragment) {
    if (dialogFragment == null) return;
    // Tags the dialog with its canonical class name, not the simple name that generateTag gives,
    // so look it up by that name.
    dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getCanonicalName());
  }

  public Fragment getFragment(String tag) {
    return getSupportFragmentManager().findFragmentByTag(tag);
  }

  /**
   * Two fragments of the same class get the same tag, so a lookup by this tag finds only one of
   * them.
   */
  public String generateTag(Class<? extends Fragment> clazz) {
    return clazz.getSimpleName();
  }

  public void operatorTransaction(@IdRes int layoutId, Fragment fragment, Transaction type,
      BackStack backStack) {
    FragmentManager manager = getSupportFragmentManager();
    final String tag = generateTag(fragment.getClass());
    if (backStack == BackStack.POP_BACK_STACK) {
      manager.popBackStack(tag, 0);
      // Running pending transactions right away makes the pop finish before this method returns.
      manager.executePendingTransactions();
      return;
    }
    FragmentTransaction transaction = manager.beginTransaction();
    switch (type) {
      case ADD:
        transaction.add(layoutId, fragment, tag);
        break;
      case REPLACE:
        transaction.replace(layoutId, fragment, tag);
        break;
      case REMOVE:
        transaction.remove(fragment);
        break;
      // NONE adds no operation, but the transaction is still committed below.
      default:
        break;
    }
    if (backStack == BackStack.ADD_TO_BACK_STACK) transaction.addToBackStack(tag);
    // Allows the commit after the state has been saved, at the cost of this change being lost if
    // the activity is restored.
    transaction.commitAllowingStateLoss();
  }

  @Override protected void onResume() {
    super.onResume();
    AppUtils.sendTracker(getApplication());
  }


  @Override
  protected void onDestroy() {
    // Runs the cleanup before super.onDestroy, while the activity has not yet been torn down.
    ViewUtils.clearActivity(this);
    super.onDestroy();
  }
}
