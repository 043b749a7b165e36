package com.yx19196.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx19196.callback.IAccountSwitchCallback;
import com.yx19196.utils.OftenTools;

/**
 * Dialog built by Builder with the "Dialog" style and "dialog_normal_layout", both resolved by
 * name through OftenTools.getResourceId.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Setters only record values and nothing is inflated until create(). A later call overwrites
	 * an earlier one, and call order does not matter.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		@SuppressWarnings("unused")
		private IAccountSwitchCallback switchCallback;
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// The resource must be plain text. A styled string comes back as a Spanned, and the
			// cast to String then fails.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog. If a message is set, the
		 * contentView is not added to the Dialog...
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * A button whose text is null is hidden. A button with text but no listener is shown, and
		 * tapping it does nothing.
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context, OftenTools.getResourceId(context, "Dialog", "style"));

			final View layout = inflater.inflate(OftenTools.getResourceId(context, "dialog_normal_layout", "layout"), null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(OftenTools.getResourceId(context, "title", "id"))).setText(title);
			// set the confirm button
			if (positiveButtonText != null) {
				((Button) layout.findViewById(OftenTools.getResourceId(context, "positiveButton", "id"))).setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
					((Button) layout.findViewById(OftenTools.getResourceId(context, "positiveButton", "id"))).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The listener gets the built dialog and BUTTON_POSITIVE. Tapping does
							// not dismiss the dialog, so the listener must dismiss it itself.
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(OftenTools.getResourceId(context, "positiveButton", "id")).setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(OftenTools.getResourceId(context, "negativeButton", "id"))).setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((Button) layout.findViewById(OftenTools.getResourceId(context, "negativeButton", "id"))).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Same contract as the positive button, with BUTTON_NEGATIVE; the
							// dialog is not dismissed here.
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(OftenTools.getResourceId(context, "negativeButton", "id")).setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(OftenTools.getResourceId(context, "message", "id"))).setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(OftenTools.getResourceId(context, "content", "id"))).removeAllViews();
				((LinearLayout) layout.findViewById(OftenTools.getResourceId(context, "content", "id"))).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}

}
