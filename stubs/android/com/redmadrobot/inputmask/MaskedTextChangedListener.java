package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.List;

/**
 * Stand-in for the input-mask-android listener (no reachable version has the API this app calls),
 * written from this app's callers. It formats the typed digits into a mask such as
 * "+7 ([000]) [000] [00] [00]" ("[000]" are digit slots, everything else is literal), reports the
 * digits in the slots and whether every slot is filled, and passes text events on to the given
 * TextWatcher. Affine formats are accepted and not used.
 */
public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

  public interface ValueListener {
    void onTextChanged(boolean maskFilled, String extractedValue);
  }

  private final String format;
  private final boolean autocomplete;
  private final EditText field;
  private final TextWatcher listener;
  private final ValueListener valueListener;
  private boolean editing;

  public MaskedTextChangedListener(String format, List<String> affineFormats, boolean autocomplete,
      EditText field, TextWatcher listener, ValueListener valueListener) {
    this.format = format;
    this.autocomplete = autocomplete;
    this.field = field;
    this.listener = listener;
    this.valueListener = valueListener;
  }

  /** Formatted text, extracted digits and whether all slots are filled. */
  private Object[] apply(CharSequence text) {
    StringBuilder out = new StringBuilder();
    StringBuilder extracted = new StringBuilder();
    int i = 0;
    boolean filled = true;
    boolean inSlot = false;
    for (int m = 0; m < format.length() && filled; m++) {
      char c = format.charAt(m);
      if (c == '[' || c == ']') {
        inSlot = c == '[';
      } else if (inSlot) {
        while (i < text.length() && !Character.isDigit(text.charAt(i))) i++;
        if (i < text.length()) {
          out.append(text.charAt(i));
          extracted.append(text.charAt(i++));
        } else {
          filled = false;
        }
      } else if (i < text.length() && text.charAt(i) == c) {
        out.append(c);
        i++;
      } else if (hasDigit(text, i)) {
        out.append(c);
      } else {
        filled = false;
      }
    }
    return new Object[] {out.toString(), extracted.toString(), filled};
  }

  private static boolean hasDigit(CharSequence text, int from) {
    for (int i = from; i < text.length(); i++) {
      if (Character.isDigit(text.charAt(i))) return true;
    }
    return false;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    if (listener != null) listener.beforeTextChanged(s, start, count, after);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (listener != null) listener.onTextChanged(s, start, before, count);
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (editing) {
      if (listener != null) listener.afterTextChanged(s);
      return;
    }
    Object[] result = apply(s);
    String formatted = (String) result[0];
    editing = true;
    if (!formatted.contentEquals(s)) {
      s.replace(0, s.length(), formatted);
      field.setSelection(Math.min(formatted.length(), field.length()));
    }
    editing = false;
    if (listener != null) listener.afterTextChanged(s);
    valueListener.onTextChanged((Boolean) result[2], (String) result[1]);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // With autocomplete, focusing an empty field shows the literal prefix of the mask.
    if (autocomplete && hasFocus && field.length() == 0) {
      int slot = format.indexOf('[');
      field.setText(slot < 0 ? format : format.substring(0, slot));
      field.setSelection(field.length());
    }
  }
}
