/*
 * ButterKnife binding for PwdLoginActivity: the constructor looks up each annotated view in a view
 * tree and assigns it to the target's field, and unbind clears those fields and forgets the
 * target.
 */
package io.dcloud.medicine.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dcloud.medicine.R;

public class PwdLoginActivity_ViewBinding implements Unbinder {
  private PwdLoginActivity target;

  public PwdLoginActivity_ViewBinding(PwdLoginActivity target) {
    // Binds against the whole window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PwdLoginActivity_ViewBinding(PwdLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edtPwd'", EditText.class);
    target.uncheck = Utils.findRequiredViewAsType(source, R.id.check, "field 'uncheck'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'btnLogin'", Button.class);
    target.user_privacy = Utils.findRequiredViewAsType(source, R.id.user_privacy, "field 'user_privacy'", TextView.class);
  }

  @Override
  public void unbind() {
    PwdLoginActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtPwd = null;
    target.uncheck = null;
    target.btnLogin = null;
    target.user_privacy = null;
  }
}
