package com.quarilia.mit_atrade.view.Activity.Otc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.Screens;
import com.quarilia.mit_atrade.util.FavoriteManager;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The OTC favourites list (MT2003) and its editor: a withdrawn code is dropped, a row deleted and the rest saved. */
@RunWith(RobolectricTestRunner.class)
public class OtcActiyOptionalTest extends OtcScreens {

	@Test
	public void favouritesListAndEditor() throws Exception {
		// favourites added earlier from the chart page; OLD1 is no longer quoted by the server
		new FavoriteManager(RuntimeEnvironment.getApplication()).saveCodes(new String[] { "XAU", "OLD1", "XCU" });
		OtcActiyOptional optional = OtcActiyTransLoginTest.login(OtcActiyOptional.class); // favourites make it the home page
		OtcScreens.await(() -> optional.itemList != null);
		assertEquals(2, optional.itemList.items.length);
		assertEquals("现货黄金", optional.itemList.items[0].values[0]);

		Screens.tap(optional.findViewById(R.id.ibtnEdit));
		OtcActiyEditOptional editor = OtcScreens.next(optional, OtcActiyEditOptional.class);
		OtcScreens.confirmDialog("OLD1"); // told that the code was withdrawn
		OtcScreens.await(() -> editor.adapter != null && editor.adapter.getCount() == 2);
		assertArrayEquals(new String[] { "XAU", "XCU" }, new FavoriteManager(editor).getCodeArray());

		View row = editor.adapter.getView(0, null, editor.listView);
		CheckBox box = (CheckBox) row.findViewById(R.id.cbDSLV);
		box.setPressed(true);
		box.setChecked(true);
		editor.deleteButton.performClick();
		OtcScreens.await(() -> editor.adapter.getCount() == 1);
		editor.findViewById(R.id.ibtnEdit).performClick();

		assertArrayEquals(new String[] { "XCU" }, new FavoriteManager(editor).getCodeArray());
		OtcActiyOptional after = OtcScreens.next(editor, OtcActiyOptional.class);
		OtcScreens.await(() -> after.itemList != null && after.itemList.items.length == 1);
		assertEquals("XCU", after.itemList.items[0].values[14]);
	}
}
