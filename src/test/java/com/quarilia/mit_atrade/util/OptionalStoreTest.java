package com.quarilia.mit_atrade.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Optional (self-selected) codes: kept in the order added or saved, JQ/TZP apart from OTC. */
@RunWith(RobolectricTestRunner.class)
public class OptionalStoreTest {

	@Test
	public void keepsCodesInOrder() {
		OptionalStore store = new OptionalStore(RuntimeEnvironment.getApplication());
		assertNull(store.getOptionalCodes());
		store.addOptional("AG100");
		store.add("CU200");
		store.addOptional("AG100");
		assertEquals("AG100,CU200", store.getWares());
		assertTrue(store.isOptional("CU200"));

		store.saveOrder(new String[] { "CU200", "AG100" });
		assertArrayEquals(new String[] { "CU200", "AG100" }, store.getAll());
		assertTrue(store.isSameOrder(new String[] { "CU200", "AG100" }));
		assertFalse(store.matches(new String[] { "AG100", "CU200" }));

		store.removeOptional("CU200");
		assertEquals("AG100", store.b());
		store.saveOptionalCodes(null);
		assertEquals(0, store.getAll().length);
		assertNull(store.getValue());
	}

	@Test
	public void otcFavoritesAreSeparate() {
		OptionalStore jq = new OptionalStore(RuntimeEnvironment.getApplication());
		FavoriteManager otc = new FavoriteManager(RuntimeEnvironment.getApplication());
		jq.addOptional("AG100");
		otc.addFavorite("XAU");
		otc.addFavorite("XAG");
		assertEquals("XAU,XAG", otc.getFavoriteCodes());
		assertFalse(otc.isFavorite("AG100"));
		otc.removeFavorite("XAU");
		assertEquals("XAG", otc.getJoinedCodes());
		assertEquals("AG100", jq.getOptionalCodes());
	}
}
