/*
 * Sends a random-nickname request to a LotteryStubServer and checks that the parsed
 * RandomNickNameJson reaches the FetchDataDoneListener on the main looper. setUp builds the stub,
 * clears LTRepository's host and points the app config's server at the stub's base URL before the
 * test sends, and tearDown stops the stub.
 */
package com.netease.game.common.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.HttpParams;
import com.netease.game.common.model.json.RandomNickNameJson;
import com.netease.game.common.requests.GetRandomNickNameRequest;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.types.Server;
import com.netease.game.stub.server.LotteryStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GameHttpRequestTest {
	private LotteryStubServer server;
	private GameResponse received;
	private boolean onMainThread;

	@Before
	public void setUp() throws Exception {
		server = new LotteryStubServer(0);
		LTRepository.setHost(null);
		AppContext.getInstance().getAppConfig().setServer(new Server(server.getBaseUrl()));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void randomNickNameReachesListenerOnMainThread() throws Exception {
		RequestParams params = new RequestParams();
		params.put(HttpParams.USER_ID.getParam(), "10001");
		params.put(HttpParams.USER_TOKEN.getParam(), "token-10001");
		params.put(HttpParams.GENDER.getParam(), "1");
		new GetRandomNickNameRequest().getNickName(new FetchDataDoneListener() {
			@Override
			public void OnFetchDataCompleted(GameResponse gameResponse) {
				// Recorded inside the callback because the assertion runs later on the test
				// thread.
				onMainThread = Looper.myLooper() == Looper.getMainLooper();
				received = gameResponse;
			}
		}, params, new HashMap<String, Object>());

		// Up to 500 rounds of 20 ms, about 10 s; each idle lets a callback posted to the main
		// looper run.
		for (int i = 0; i < 500 && received == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no response delivered", received);
		assertTrue(onMainThread);
		assertTrue(received.isSuccess());
		// The stub's nickname must have at least two characters.
		assertTrue(((RandomNickNameJson) received.getResponseJson()).getNickName().length() >= 2);
	}
}
