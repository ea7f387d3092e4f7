/*
 * Clickable text span: a tap calls showAgreementDialog on the GuideActivity, passing that same
 * activity as both the receiver and the argument.
 */
package com.garberia.basalbodytemperature;

import android.text.style.ClickableSpan;
import android.view.View;

final class GuideLinkSpanB extends ClickableSpan {
  final GuideActivity guideActivity;

  GuideLinkSpanB(final GuideActivity activity) {
      super();
      this.guideActivity = activity;
  }

  @Override
  public final void onClick(final View widget) {
		this.guideActivity.showAgreementDialog(this.guideActivity);
  }
}
