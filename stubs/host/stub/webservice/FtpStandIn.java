/*
 * Stand-in for the media server whose FTP details the web service hands out
 * (NI_AN_GET_FTP_DETAILS), a test-side program that is not compiled into the app. It is
 * MockFtpServer's FakeFtpServer on 127.0.0.1 at a free port, with one account, the data's USER and
 * PASS, and an in-memory file system that holds, under PATH, one file for each AUDIO and VIDEO item
 * whose Download names one; each file's bytes are its item's Title in UTF-8. WebServiceStandIn
 * starts and stops it, and it writes its own address and port into the SERVER and PORT rows.
 */
package stub.webservice;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

final class FtpStandIn {

	private FtpStandIn() {
	}

	/** Starts the server for the rows of the FtpDetails and Item tables. */
	static FakeFtpServer start(Table details, Table items) {
		String path = value(details, "PATH");
		UnixFakeFileSystem files = new UnixFakeFileSystem();
		files.add(new DirectoryEntry(path));
		for (String[] row : items.rows) {
			String flag = items.get(row, "Flag");
			String download = items.get(row, "Download");
			if ((flag.equals("AUDIO") || flag.equals("VIDEO")) && !download.isEmpty() && !download.equals("-")) {
				files.add(new FileEntry(path + "/" + download, items.get(row, "Title")));
			}
		}
		FakeFtpServer server = new FakeFtpServer() {
			{
				serverSocketFactory = port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			}
		};
		server.setServerControlPort(0);
		server.addUserAccount(new UserAccount(value(details, "USER"), value(details, "PASS"), path));
		server.setFileSystem(files);
		server.start();
		details.set(details.find("IID", "SERVER"), "IDESCRIPTION", InetAddress.getLoopbackAddress().getHostAddress());
		details.set(details.find("IID", "PORT"), "IDESCRIPTION", String.valueOf(server.getServerControlPort()));
		return server;
	}

	private static String value(Table details, String id) {
		return details.get(details.find("IID", id), "IDESCRIPTION");
	}
}
