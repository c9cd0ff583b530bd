/*
 * Checks how lottery requests report to a LotteryRequestObserver in four cases: a period answer
 * from a LotteryStubServer, a phone binding with secure parameters, a refused connection, and
 * non-200 or unparsable answers from a local HttpServer. Each test points the app config's server
 * at a base URL, sends, and waits in awaitResponse, which idles the main looper until the shared
 * observer stores a response. The observer records whether it ran on the main looper, and
 * awaitResponse asserts that for every case.
 */
package com.netease.game.common.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.responses.LotteryPeriodResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.LotteryGame;
import com.netease.game.common.types.Server;
import com.netease.game.stub.server.LotteryStubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class LotteryRequestTest {
	private LotteryStubServer server;
	private LotteryResponse received;
	private boolean onMainThread;

	private final LotteryRequestObserver observer = new LotteryRequestObserver() {
		@Override
		public void onLotteryRequestCompleted(LotteryResponse response) {
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			received = response;
		}
	};

	@Before
	public void setUp() throws Exception {
		server = new LotteryStubServer(0);
		useServer(server.getBaseUrl());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void useServer(String url) {
		AppContext.getInstance().getAppConfig().setServer(new Server(url));
	}

	private LotteryResponse awaitResponse() throws InterruptedException {
		// About 10 s at most; received is never reset here, so a test that waits twice must clear
		// it in between.
		for (int i = 0; i < 500 && received == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no response delivered", received);
		assertTrue(onMainThread);
		return received;
	}

	@Test
	public void periodsReachObserverSetAfterSend() throws Exception {
		LotteryPeriodRequest request = new LotteryPeriodRequest();
		request.requestPeriods("ssq", "1");
		// The observer is attached only after requestPeriods, so the answer must still reach an
		// observer set once the request is under way.
		request.setObserver(observer);

		LotteryResponse response = awaitResponse();
		assertTrue(response.isSuccessful());
		LotteryGame game = ((LotteryPeriodResponse) response).getLotteryInfo().getGameInfoByGameEn("ssq");
		assertTrue(game.getCurPeriod().getSecsRemaining() > 0);
	}

	@Test
	public void secureParamsReachServer() throws Exception {
		BindTelToUserRequest request = new BindTelToUserRequest();
		request.setObserver(observer);
		request.bind("tester@163.com", "13800138000");

		// Result 100 from the stub requires the secure parameters to have reached it.
		assertEquals(100, awaitResponse().getResult());
	}

	@Test
	public void refusedConnectionIsNetworkError() throws Exception {
		int port;
		// Binding port 0 takes a free loopback port; closing the socket at once leaves nothing
		// listening there, so the connect is refused.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		useServer("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/");
		LotteryPeriodRequest request = new LotteryPeriodRequest();
		request.setObserver(observer);
		request.requestPeriods("ssq", "1");

		LotteryResponse response = awaitResponse();
		assertTrue(response.isNetworkError());
		// A refused connection must keep its exception on the response.
		assertNotNull(response.getException());
	}

	@Test
	public void non200AndUnparsableAnswersAreServerErrors() throws Exception {
		HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		bad.createContext("/", ex -> {
			byte[] body = "<html>oops".getBytes("UTF-8");
			// Only a path ending in period.html gets 500; any other path gets 200 with the same
			// non-JSON body, which must still count as a server error.
			ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("period.html") ? 500 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		bad.start();
		try {
			useServer("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + bad.getAddress().getPort() + "/");
			LotteryPeriodRequest period = new LotteryPeriodRequest();
			period.setObserver(observer);
			period.requestPeriods("ssq", "1");
			assertTrue(awaitResponse().isServerError());

			// Cleared so awaitResponse waits for the bonus answer instead of returning the period
			// one.
			received = null;
			GetDynamicBonusRequest bonus = new GetDynamicBonusRequest();
			bonus.setObserver(observer);
			bonus.getBonus("d11");
			assertTrue(awaitResponse().isServerError());
		} finally {
			// Stopped with no delay in finally so a failed assertion still frees the port.
			bad.stop(0);
		}
	}
}
