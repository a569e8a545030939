/*
 * Finishes the dialog's QR code step on the handler's thread. On message 65536 it hides the
 * progress bar; when both the info and the image view exist, it draws a 600 by 600 QR code of the
 * info's URL.
 */
package com.tencent.qqlivetv.model.comingmovie;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivetv.utils.QRCodeUtils;

class AttentionQrcodeHandler extends Handler
{
  final AttentionQrcodeDialog dialog;

  AttentionQrcodeHandler(AttentionQrcodeDialog paramAttentionQrcodeDialog)
  {
    this.dialog = paramAttentionQrcodeDialog;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    // Every other message code returns here; this one falls out of the switch into the code below.
    case 65536:
    }
    if (this.dialog.progressBar != null)
      this.dialog.progressBar.setVisibility(8);
    AttentionQrcodeInfo localAttentionQrcodeInfo = (AttentionQrcodeInfo)paramMessage.obj;
    if ((localAttentionQrcodeInfo == null) || (this.dialog.qrcodeImage == null))
      return;
    this.dialog.qrcodeImage.setImageBitmap(QRCodeUtils.createQRCode(600, 600, localAttentionQrcodeInfo.getUrl()));
  }
}
