/*
 * Robolectric tests of how ATradeApp.onCreate picks its server addresses. A saved ServerConfig
 * entry that has a host and port replaces serverUrl, and clearing it restores the resource value
 * on the next onCreate.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;

import com.quarilia.mit_atrade.util.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ATradeAppTest {

	@Test
	public void savedServerAddressOverridesResources() {
		ATradeApp app = (ATradeApp) RuntimeEnvironment.getApplication();
		new ServerConfig(app).save("Server=http://127.0.0.1:9090");
		app.onCreate();
		assertEquals("http://127.0.0.1:9090", ATradeApp.serverUrl);
		// The saved entry also moves tsServerUrl to the same host, with port 23333.
		assertEquals("127.0.0.1:23333", ATradeApp.tsServerUrl);
		// Cleared so that later runs start from the resource values again.
		new ServerConfig(app).clear();
		app.onCreate();
		assertEquals("http://127.0.0.1:18080", ATradeApp.serverUrl);
	}

	@Test
	public void savedServerAddressWithoutPortKeepsTheResources() {
		ATradeApp app = (ATradeApp) RuntimeEnvironment.getApplication();
		// With no port, the saved entry is not applied and the resource address is kept.
		new ServerConfig(app).save("Server=http://127.0.0.1");
		app.onCreate();
		assertEquals("http://127.0.0.1:18080", ATradeApp.serverUrl);
		new ServerConfig(app).clear();
	}
}
