/*
 * Text watcher that strips every character other than ASCII letters, digits, CJK ideographs,
 * hiragana and katakana after each edit.
 */
package com.gt.socialwe;

import android.text.Editable;
import android.text.TextWatcher;

final class InputFilterWatcher implements TextWatcher {
	public final void afterTextChanged(Editable s) {
		int len = s.length();
		
		// Scans from the end so that deletions do not shift characters not yet visited. The min
		// keeps len within the shrinking text: for "a-b", b is kept, "-" is deleted, then a is
		// checked.
		for (; len > 0; len = Math.min(len - 1, s.length())) {
			char c = s.charAt(len - 1);
			
			if ((c >= '0' && c <= '9') || 
				(c >= 'a' && c <= 'z') || 
				(c >= 'A' && c <= 'Z') || 
				(c >= (char)0x4e00 && c <= (char)0x9fcb) || 
				(c >= (char)0x3040 && c <= (char)0x309f) || 
				(c >= (char)0x30a0 && c <= (char)0x30ff))
				continue;
			
			s.delete(len - 1, len);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {		
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {	
	}
}
