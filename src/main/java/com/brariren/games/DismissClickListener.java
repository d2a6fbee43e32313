/*
 * A dialog button listener that only dismisses the dialog. The activity argument is accepted but
 * not kept.
 */
package com.brariren.games;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener(MainActivity activity) {
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
