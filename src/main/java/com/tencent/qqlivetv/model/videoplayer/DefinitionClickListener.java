/*
 * Handles a click on a definition button by looking up the clicked view's tag in the view's
 * definition list. The result either switches definition, hands off to the login listener, or
 * reopens the menu.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlive.easyndk.AndroidNDKSyncHelper;
import com.tencent.qqlivetv.model.account.AccountProxy;

import java.util.ArrayList;

class DefinitionClickListener implements View.OnClickListener {
    final QQLiveView view;

    DefinitionClickListener(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void onClick(View view) {
        String definition = view.getTag().toString();
        // indexOf gives -1 when the tag is not in the list, and the range check below turns that
        // into a showMenu call.
        int indexOf = this.view.getDefinitionList().indexOf(definition);
        ArrayList<String> definitionList = this.view.getDefinitionList();
        if (definitionList == null || indexOf >= definitionList.size() || indexOf < 0) {
            this.view.showMenu();
            return;
        }
        // Example: list [sd, hd, fhd] with current definition sd and tag hd gives index 1, which
        // leads to switchDefinitionAt("hd", 1).
        if (!TextUtils.isEmpty(this.view.currentDefinition) && !TextUtils.equals(definition, this.view.getCurrentDefinition())) {
            // High definitions need a valid login before switching, when login-on-switch is supported
            if (("fhd".equalsIgnoreCase(definition) || "uhd".equalsIgnoreCase(definition)) && !AccountProxy.isLoginNotExpired() && this.view.defSwitchLoginListener != null && AndroidNDKSyncHelper.isSupportSwitchDefLogin()) {
                this.view.defSwitchLoginListener.onDefSwitchLogin(definition);
                return;
            } else {
                this.view.switchDefinitionAt(definition, indexOf);
                return;
            }
        }
        // Reached when the current definition is empty or equals the clicked one, so clicking the
        // active definition just reopens the menu.
        this.view.showMenu();
    }
}
