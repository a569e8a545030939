/*
 * Shows a dialog with a QR code for following a coming movie. onCreate reads path and cid from the
 * arguments, starts an AttentionQrcodeRequest through the app engine and pauses the host activity.
 * The reply comes back through AttentionQrcodeResponseHandler, which sends a message to this
 * dialog's handler; that handler hides the progress bar and draws the code into the image view.
 * onDestroy restarts the host, so pause and start are paired over the dialog's life.
 */
package com.tencent.qqlivetv.model.comingmovie;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.activity.MovieComingActivity;
import com.tencent.qqlivetv.GlobalManager;

public class AttentionQrcodeDialog extends DialogFragment
{
  private String cid = "";
  private Context context = null;
  /**
   * The handler's implicit no-argument super constructor binds it to the looper of the thread that
   * builds the dialog. So the dialog must be built on a thread with a looper, and its messages run
   * there.
   */
  Handler handler = new AttentionQrcodeHandler(this);
  /**
   * Null until onCreateView runs. The handler skips drawing while it is null, so a reply that
   * arrives before the views exist is dropped.
   */
  ImageView qrcodeImage = null;
  private String path = "";
  ProgressBar progressBar = null;

  public AttentionQrcodeDialog()
  {
  }

  /**
   * The path and cid go into the arguments, which the framework keeps when it recreates the dialog;
   * onCreate takes the context from the host activity.
   */
  public AttentionQrcodeDialog(Context paramContext, String paramString1, String paramString2)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("path", paramString1);
    localBundle.putString("cid", paramString2);
    setArguments(localBundle);
  }

  private void requestQrcode(String paramString1, String paramString2)
  {
    AttentionQrcodeRequest localAttentionQrcodeRequest = new AttentionQrcodeRequest(paramString1, paramString2);
    AttentionQrcodeResponseHandler localResponseHandler = new AttentionQrcodeResponseHandler(this);
    // The response handler holds this dialog only weakly, so the pending request does not keep the
    // dialog alive.
    GlobalManager.getInstance().getAppEngine().get(localAttentionQrcodeRequest, localResponseHandler);
  }

  @Override
  public void onCreate(@Nullable Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The host must be a MovieComingActivity: onCreate and onDestroy cast to it and would throw
    // ClassCastException otherwise.
    this.context = getActivity();
    // If the no-argument constructor was used without setArguments, getArguments() is null and
    // this line throws.
    this.path = getArguments().getString("path");
    this.cid = getArguments().getString("cid");
    setStyle(0, 16973834);
    // The request starts before onCreateView has built the views, which is why the handler checks
    // them for null.
    requestQrcode(this.path, this.cid);
    ((MovieComingActivity)getActivity()).doPause();
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle)
  {
    // Layout and ids are looked up by name through the host activity.
    View localView = paramLayoutInflater.inflate(ResHelper.getLayoutResIDByName(this.context, "layout_atention2remind_fragment"), paramViewGroup, false);
    this.progressBar = ((ProgressBar)localView.findViewById(ResHelper.getIdResIDByName(this.context, "progress_bar")));
    this.qrcodeImage = ((ImageView)localView.findViewById(ResHelper.getIdResIDByName(this.context, "qrcode_pic")));
    return localView;
  }

  @Override
  public void onDestroy()
  {
    ((MovieComingActivity)getActivity()).doStart();
    super.onDestroy();
  }
}
