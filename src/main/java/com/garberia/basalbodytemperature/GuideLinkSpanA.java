/*
 * Clickable text span: a tap calls showPrivacyDialog on the GuideActivity, passing that same
 * activity as both the receiver and the argument.
 */
package com.garberia.basalbodytemperature;

import android.text.style.ClickableSpan;
import android.view.View;

final class GuideLinkSpanA extends ClickableSpan {
  final GuideActivity guideActivity;

  GuideLinkSpanA(final GuideActivity activity) {
      super();
      this.guideActivity = activity;
  }

  @Override
  public final void onClick(final View widget) {
		this.guideActivity.showPrivacyDialog(this.guideActivity);
  }
}
