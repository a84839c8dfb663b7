package com.talbedor.lib.cellpass;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.talbedor.lib.cellpass.commands.BillingInitCommand;
import com.talbedor.lib.cellpass.commands.CellpassCommand;
import com.talbedor.lib.cellpass.responses.AbstractResponse;
import com.talbedor.lib.cellpass.responses.BillingEndResponse;
import com.talbedor.lib.cellpass.responses.BillingInitResponse;
import com.talbedor.lib.cellpass.utils.CellpassSynchroManager;
import com.talbedor.lib.cellpass.utils.Defines;
import com.talbedor.lib.cellpass.utils.Funcs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends the commands to the Cellpass servers off the main thread, one at a time, and hands the
 * answers to the billing on the main thread. A command refused for its timestamp is sent once more
 * with the time of the server.
 */
public class CellpassCommandController {
	
	/**
	 * System property : when set, base URL of the server to send the commands to instead of the Cellpass host
	 */
	public static final String HOST_PROPERTY = "portail.server";
	
	private static final int REQUEST_TIMEOUT = 15000;
	
	private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "CellpassCommands");
			thread.setDaemon(true);
			return thread;
		}
	});
	
	protected CellpassBilling billing;
	protected Handler mainHandler = new Handler(Looper.getMainLooper());
	protected Gson gson = new Gson();
	
	public CellpassCommandController(CellpassBilling billing) {
		this.billing = billing;
	}
	
	public void sendCommand(final Activity activity, final CellpassCommand command) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				CellpassSynchroManager synchro = CellpassSynchroManager.getInstance();
				synchro.setLastIssuedCommand(command);
				
				Class<? extends AbstractResponse> responseType = command instanceof BillingInitCommand
						? BillingInitResponse.class : BillingEndResponse.class;
				AbstractResponse response = execute(command, responseType);
				
				if (response != null && !response.isStatusOk()) {
					CellpassCommand toResend = synchro.checkCommandToResend(response);
					if (toResend != null) {
						response = execute(toResend, responseType);
					}
				}
				
				final AbstractResponse result = response;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						billing.commandResponseReceived(activity, command, result);
					}
				});
			}
		});
	}
	
	/**
	 * Calls the server with the signed URL of the command
	 * @return the parsed answer, null if the call or the parsing failed
	 */
	protected AbstractResponse execute(CellpassCommand command, Class<? extends AbstractResponse> responseType) {
		HttpURLConnection connection = null;
		try {
			String url = command.createUrl();
			String server = System.getProperty(HOST_PROPERTY);
			if (server != null && !server.isEmpty()) {
				url = server + new URL(url).getFile();
			}
			if (Defines.DEBUG) {
				Funcs.d("Send command : " + url);
			}
			
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(REQUEST_TIMEOUT);
			connection.setReadTimeout(REQUEST_TIMEOUT);
			
			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			
			return gson.fromJson(body.toString("UTF-8"), responseType);
			
		} catch (Exception e) {
			if (Defines.DEBUG) {
				Funcs.d("Command " + command.getFunctionName() + " failed : " + e.toString());
			}
			return null;
			
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
	
}
