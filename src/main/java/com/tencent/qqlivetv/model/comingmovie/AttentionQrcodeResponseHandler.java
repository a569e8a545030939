/*
 * Receives the QR code reply and passes it to the dialog's handler as message 65536. The views are
 * then updated on that handler's thread rather than on the thread that delivers the reply.
 */
package com.tencent.qqlivetv.model.comingmovie;

import android.os.Message;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;

import java.lang.ref.WeakReference;

class AttentionQrcodeResponseHandler extends AppResponseHandler
{
  /**
   * Held weakly so a pending reply does not keep a closed dialog alive. Once the dialog has been
   * collected, the result is dropped.
   */
  private WeakReference<AttentionQrcodeDialog> dialogRef;

  public AttentionQrcodeResponseHandler(AttentionQrcodeDialog paramAttentionQrcodeDialog)
  {
    this.dialogRef = new WeakReference(paramAttentionQrcodeDialog);
  }

  @Override
  public void onFailure(RespErrorData paramRespErrorData)
  {
    // Only logs: the progress bar stays visible and no code is drawn.
    TVCommonLog.e("AppResponseHandler", "AttentionQRcodeResponse onFailure");
  }

  @Override
  public void onSuccess(Object paramObject, boolean paramBoolean)
  {
    showQrcode((AttentionQrcodeInfo)paramObject, paramBoolean);
  }

  public void showQrcode(AttentionQrcodeInfo paramAttentionQrcodeInfo, boolean paramBoolean)
  {
    AttentionQrcodeDialog localAttentionQrcodeDialog = (AttentionQrcodeDialog)this.dialogRef.get();
    if (localAttentionQrcodeDialog != null)
    {
      Message localMessage = localAttentionQrcodeDialog.handler.obtainMessage();
      localMessage.obj = paramAttentionQrcodeInfo;
      localMessage.what = 65536;
      localAttentionQrcodeDialog.handler.sendMessage(localMessage);
      return;
    }
  }
}
