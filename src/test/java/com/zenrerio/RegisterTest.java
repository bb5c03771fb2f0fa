/*
 * Covers MaskedWatcher both on the key field and on its own, the licence stub's refusal on the
 * Register screen, and XMLParser.getValue on present, empty and missing elements.
 */
package com.zenrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.utils.MaskedWatcher;
import com.utils.XMLParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.w3c.dom.Document;

/** The key is shaped by the mask, and the licence server's refusal is shown. */
public class RegisterTest extends AppTestBase {

	@Test
	public void refusedKeyShowsItsMessage() {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		// Drops the activity that the app start queued, so the final null check sees only what the
		// register click starts.
		shadowOf(app).clearNextStartedActivities();
		EditText key = register.findViewById(R.id.register_key);
		key.setText("ab12cd34ef56gh78");
		// Sixteen letters and digits fill the field's mask exactly, so a hyphen is put in after
		// every four.
		assertEquals("ab12-cd34-ef56-gh78", key.getText().toString());
		View error = register.findViewById(R.id.error_info);
		assertEquals(View.GONE, error.getVisibility());

		// the next button, which calls licenseRegister through android:onClick
		((ViewGroup) key.getParent()).getChildAt(1).performClick();

		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals("Lizenzschlüssel ist nicht gültig", ((TextView) register.findViewById(R.id.text_error_info)).getText().toString());
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void maskDropsWhatDoesNotFitAndStopsAtItsEnd() {
		EditText text = new EditText(app);
		text.addTextChangedListener(new MaskedWatcher("AAAA-AAAA-AAAA-AAAA"));
		text.setText("ab!c d");
		// The ! and the space are not letters or digits, so they are dropped, and no hyphen
		// follows abcd until a fifth character is typed.
		assertEquals("abcd", text.getText().toString());
		text.append("e");
		assertEquals("abcd-e", text.getText().toString());
		text.setText("abcd1234efgh5678ijkl");
		// Twenty characters are cut to the sixteen that the mask holds.
		assertEquals("abcd-1234-efgh-5678", text.getText().toString());
	}

	@Test
	public void missingElementGivesEmptyValue() {
		XMLParser parser = new XMLParser();
		Document doc = parser.getDomElement("<app><errorcode>2</errorcode><hash/></app>");
		assertEquals("2", parser.getValue(doc.getDocumentElement(), "errorcode"));
		// <hash/> exists but is empty, while url does not exist at all; both give "".
		assertEquals("", parser.getValue(doc.getDocumentElement(), "hash"));
		assertEquals("", parser.getValue(doc.getDocumentElement(), "url"));
	}
}
