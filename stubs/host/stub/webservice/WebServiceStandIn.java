/*
 * Stand-in for the app's .NET SOAP web service (WebService.asmx), a test-side program that is
 * not compiled into the app. It loads its tables from a plain text data file (stubs/webservice.txt,
 * or the file named by the system property webservice.data), answers each method from those
 * tables according to the request's values, and applies each write in memory so later reads show
 * it. Replies are SOAP 1.1 .NET DataSet diffgrams whose columns come in the order the app reads
 * them by position; an empty value is sent as "-" so that no column is ever empty. It starts and
 * stops the media server's stand-in, FtpStandIn, with itself.
 */
package stub.webservice;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.mockftpserver.fake.FakeFtpServer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebServiceStandIn {

	private static final String PATH = "/WebService.asmx";
	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String TEMPURI = "http://tempuri.org/";

	/** The tables and columns the methods use; the data file must provide each of them. */
	private static final String[][] SCHEMA = {
			{ "FtpDetails", "TypeId", "IID", "IDESCRIPTION", "IVERSION" },
			{ "Advertisement", "AppFlag", "AvdId", "EndDate", "CopyRight", "AvdDetails", "Linkwith",
					"LinkUrl", "Defunct" },
			{ "AppVersion", "AppFlag", "AppVersion", "AppUrl", "AdvId", "defunct", "Advtext1",
					"Advtext2", "BTN_Name", "copyright", "allowskip" },
			{ "SlidingMenu", "AppFlag", "NI_AASM_AUTO_ID", "NI_AASM_APP_VERSION",
					"NI_AASM_PUBLISH_DATE", "NI_AASM_ORG_MOBILE", "NI_AASM_ORG_EMAIL",
					"NI_AASM_FEEDBACK_TEXT", "NI_AASM_RATING_TEXT", "NI_AASM_PACKAGE_NAME",
					"NI_AASM_URL_ABOUTUS", "NI_AASM_URL_PRIVACY", "CopyRight" },
			{ "GroupList", "EntityId", "UserId", "AppTitle", "GroupName", "EmailId", "MobileNum",
					"flag" },
			{ "MenuList", "MenuId", "MenuTitle", "MarathiTitle", "FLAG", "EntityId", "UserId",
					"Version", "DefunctFlag", "orderdBy" },
			{ "NI_ICT_USER_MST", "Entity_Id", "USER_ID", "LOGIN_ID", "PASSWORD", "USER_TYPE",
					"UserName" },
			{ "Program", "Auto_ID", "EntityId", "Title", "PersonNmae", "MSG", "Place", "DateTime",
					"Time", "UserId", "FromDate", "Defunct" },
			{ "Item", "AutoId", "EntityId", "UserId", "Flag", "Title", "PersonName", "Date",
					"Defunct", "Download", "Description", "ConfirmId" },
			{ "ComplaintCategory", "EntityId", "Flag", "Comp_Id", "Comp_Type" },
			{ "Complaint", "Complaint_No", "Entity_Id", "Activity_Id", "Complaint_for",
					"Complaint_Text", "Reply_text", "Status", "Complaint_Flag", "Mobile_No",
					"Return_Flag", "Created_By" },
			{ "MyDetails", "AutoId", "EntityId", "Code", "FirstName", "MiddleName", "LastName",
					"Email", "Mobile", "BirthDate", "Address", "PinCode", "Flag", "FbId" },
			{ "Notification", "EntityId", "Name" } };

	private final Map<String, Table> tables;
	private final HttpServer server;
	private final FakeFtpServer ftp;

	private WebServiceStandIn(Map<String, Table> tables, HttpServer server, FakeFtpServer ftp) {
		this.tables = tables;
		this.server = server;
		this.ftp = ftp;
	}

	/**
	 * Loads the data file and serves on 127.0.0.1 at this port (0 picks a free port), with the FTP
	 * stand-in on a free port.
	 */
	public static WebServiceStandIn start(int port) throws IOException {
		String file = System.getProperty("webservice.data", "stubs/webservice.txt");
		Map<String, Table> tables = Table.load(Paths.get(file));
		for (String[] schema : SCHEMA) {
			Table table = tables.get(schema[0]);
			if (table == null) {
				throw new IOException(file + ": no table [" + schema[0] + "]");
			}
			for (int i = 1; i < schema.length; i++) {
				if (!table.columns.contains(schema[i])) {
					throw new IOException(file + ": table [" + schema[0] + "] lacks column " + schema[i]);
				}
			}
		}
		FakeFtpServer ftp = FtpStandIn.start(tables.get("FtpDetails"), tables.get("Item"));
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final WebServiceStandIn standIn = new WebServiceStandIn(tables, server, ftp);
		server.createContext(PATH, standIn::handle);
		server.start();
		return standIn;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
		ftp.stop();
	}

	/** Serves until killed; the port is args[0], default 0 (any free port). */
	public static void main(String[] args) throws IOException {
		WebServiceStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(standIn.url());
		// The server's own thread keeps the process alive.
	}

	// ---------------------------------------------------------------- HTTP and SOAP

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		String method = null;
		try {
			Element body = readBody(exchange.getRequestBody());
			method = body.getLocalName();
			Map<String, String> parameters = readParameters(body);
			List<String[]> rows = answer(method, parameters);
			reply = dataSet(method, rows);
			log(method + " " + parameters + " -> " + (rows.size() - 1) + " row(s)");
		} catch (UnknownMethod e) {
			status = 500;
			reply = fault("soap:Client", e.getMessage());
			log(e.getMessage());
		} catch (Exception e) {
			status = 500;
			reply = fault("soap:Server", method + ": " + e);
			log(method + " failed: " + e);
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static void log(String line) {
		if (Boolean.getBoolean("webservice.log")) {
			System.err.println("[webservice] " + line);
		}
	}

	/** The first element of the request's SOAP Body: the method element. */
	private static Element readBody(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element envelope = factory.newDocumentBuilder()
				.parse(in).getDocumentElement();
		Element body = firstElement(envelope, "Body");
		Element method = body == null ? null : firstElement(body, null);
		if (method == null) {
			throw new IllegalArgumentException("request without a SOAP Body element");
		}
		return method;
	}

	/** The method's parameters by local name; a nil element gives null. */
	private static Map<String, String> readParameters(Element method) {
		Map<String, String> parameters = new HashMap<String, String>();
		for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n;
				boolean nil = "true".equals(e.getAttributeNS(XSI, "nil"))
						|| "true".equals(e.getAttributeNS(XSI, "null"));
				parameters.put(e.getLocalName(), nil ? null : e.getTextContent());
			}
		}
		return parameters;
	}

	private static Element firstElement(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	/** The reply envelope; element 0 of rows names the columns. With no rows the diffgram holds no NewDataSet. */
	private String dataSet(String method, List<String[]> rows) {
		StringBuilder sb = new StringBuilder(envelopeStart());
		sb.append('<').append(method).append("Response xmlns=\"").append(TEMPURI).append("\">");
		sb.append('<').append(method).append("Result>");
		sb.append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\"")
				.append(" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
		if (rows.size() > 1) {
			String[] names = rows.get(0);
			sb.append("<NewDataSet xmlns=\"\">");
			for (int r = 1; r < rows.size(); r++) {
				sb.append("<Table diffgr:id=\"Table").append(r).append("\" msdata:rowOrder=\"")
						.append(r - 1).append("\">");
				String[] row = rows.get(r);
				for (int c = 0; c < names.length; c++) {
					String value = row[c] == null || row[c].isEmpty() ? "-" : row[c];
					sb.append('<').append(names[c]).append('>').append(escape(value))
							.append("</").append(names[c]).append('>');
				}
				sb.append("</Table>");
			}
			sb.append("</NewDataSet>");
		}
		sb.append("</diffgr:diffgram>");
		sb.append("</").append(method).append("Result>");
		sb.append("</").append(method).append("Response>");
		return sb.append(envelopeEnd()).toString();
	}

	private static String fault(String code, String message) {
		return envelopeStart() + "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>"
				+ escape(message) + "</faultstring></soap:Fault>" + envelopeEnd();
	}

	private static String envelopeStart() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP
				+ "\" xmlns:xsi=\"" + XSI + "\"><soap:Body>";
	}

	private static String envelopeEnd() {
		return "</soap:Body></soap:Envelope>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static final class UnknownMethod extends Exception {
		private static final long serialVersionUID = 1L;

		UnknownMethod(String method) {
			super("unknown method: " + method);
		}
	}

	// ---------------------------------------------------------------- the methods

	/**
	 * The reply rows of one call: element 0 holds the column names, the rest the rows, each in
	 * the order the app reads the columns. A null filter value (the app sends nil when it has no
	 * value) does not filter.
	 */
	private synchronized List<String[]> answer(String method, Map<String, String> p)
			throws UnknownMethod {
		switch (method) {
		case "NI_AN_GET_FTP_DETAILS":
			return select("FtpDetails", cols("IID", "IDESCRIPTION", "IVERSION"),
					"TypeId", p.get("StrTypeId"));
		case "NI_RM_GET_APP_ADVERTISEMENT_DETAILS":
			return select("Advertisement", cols("AvdId", "EndDate", "CopyRight", "AvdDetails",
					"Linkwith", "LinkUrl", "Defunct"), "AppFlag", p.get("StrFlag"));
		case "NI_RM_GET_APP_VERSION_CHECK":
			return select("AppVersion", cols("AppVersion", "AppUrl", "AdvId", "defunct", "Advtext1",
					"Advtext2", "BTN_Name", "copyright", "allowskip"), "AppFlag", p.get("StrFlag"));
		case "NI_RM_SEND_APPID_GET_SLIDINGDATA":
			// The app sends its app flag ("EVENT") under the name StrEntityId.
			return select("SlidingMenu", cols("NI_AASM_AUTO_ID", "NI_AASM_APP_VERSION",
					"NI_AASM_PUBLISH_DATE", "NI_AASM_ORG_MOBILE", "NI_AASM_ORG_EMAIL",
					"NI_AASM_FEEDBACK_TEXT", "NI_AASM_RATING_TEXT", "NI_AASM_PACKAGE_NAME",
					"NI_AASM_URL_ABOUTUS", "NI_AASM_URL_PRIVACY", "CopyRight"),
					"AppFlag", p.get("StrEntityId"));
		case "NI_RM_GET_APP_GROUP_LIST": {
			// Dashboard sends "0" while it knows no group yet: that asks for every group.
			String entity = p.get("strEntityId");
			return select("GroupList", cols("EntityId", "UserId", "AppTitle", "GroupName", "EmailId",
					"MobileNum", "flag"), "EntityId", "0".equals(entity) ? null : entity);
		}
		case "NI_EV_GET_EVENT_MENU_LIST":
			// strVersionId is not a filter: the app rebuilds its menu from the full list.
			return select("MenuList", cols("MenuId", "MenuTitle", "MarathiTitle", "FLAG", "EntityId",
					"UserId", "Version", "DefunctFlag", "orderdBy"),
					"EntityId", p.get("strEntityId"), "UserId", p.get("strUserId"));
		case "NI_EV_GET_PROGRAM_LIST":
			return select("Program", cols("Auto_ID", "Title", "PersonNmae", "MSG", "Place",
					"DateTime", "Time", "UserId"), "UserId", p.get("struserid"), "Defunct", "N");
		case "NI_EV_SEND_ADD_UPDATE_PROGRAM_LIST":
			return sendProgram(p);
		case "NI_EV_GET_EVENT_LIST":
			// Defunct items are listed too, marked Y, so the app's caches drop them.
			return select("Item", cols("AutoId", "Title", "PersonName", "Date", "UserId", "Defunct",
					"Download", "Description"),
					"UserId", p.get("StrUserId"), "Flag", p.get("StrEventFlag"));
		case "NI_EV_GET_EVENT_DETAILS":
			return select("Item", cols("AutoId", "PersonName", "Date", "Title", "Description",
					"UserId", "Flag", "Defunct"), "AutoId", required(p, "StrAutoId"));
		case "NI_EV_SEND_ADD_UPDATE_THOUGHT_LIST":
			return sendThought(p);
		case "NI_UL_ANDROID_USER_APP_LOGIN":
			return login(p);
		case "NI_UL_CHANGE_ACCOUNT_PASSWORD":
			return changePassword(p);
		case "NI_CM_GET_COMPLAINT_ACTIVITY_LIST":
			return select("ComplaintCategory", cols("Comp_Id", "Comp_Type"),
					"EntityId", p.get("StrEntityId"), "Flag", p.get("StrFlag"));
		case "NI_CM_GET_ADD_UPDATE_COMPLAINT_LIST":
			return sendComplaint(p);
		case "NI_CM_GET_MY_BOOKING_LIST":
			// The user's complaints are those filed from the user's mobile number.
			return select("Complaint", cols("Complaint_No", "Status"),
					"Entity_Id", p.get("StrEntityId"), "Mobile_No", p.get("StrMobileNo"));
		case "NI_CM_GET_ADMIN_BOOKING_LIST":
			return select("Complaint", cols("Complaint_No", "Status"),
					"Entity_Id", p.get("StrEntityId"));
		case "NI_CM_GET_COMPLAINT_DETAILS":
			return select("Complaint", cols("Complaint_No", "Entity_Id", "Activity_Id",
					"Complaint_for", "Complaint_Text", "Reply_text", "Status", "Complaint_Flag",
					"Mobile_No", "Return_Flag", "Created_By"),
					"Complaint_No", required(p, "StrCompId"), "Entity_Id", p.get("StrEntityId"),
					"Complaint_Flag", p.get("StrFlag"));
		case "NI_RM_SEND_ADD_UPDATE_MY_DETAILS":
			return sendMyDetails(p);
		case "NI_RM_GET_DAILY_NOTIFICATION":
			return select("Notification", cols("Name"), "EntityId", p.get("StrEntityId"));
		default:
			throw new UnknownMethod(method);
		}
	}

	private static String[] cols(String... names) {
		return names;
	}

	/** A value that must be present; "" never matches a stored row. */
	private static String required(Map<String, String> p, String name) {
		String value = p.get(name);
		return value == null ? "" : value;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private Table table(String name) {
		return tables.get(name);
	}

	/** The named columns of every row matching all (column, value) filters; null values match all. */
	private List<String[]> select(String name, String[] columns, String... filters) {
		Table table = table(name);
		List<String[]> result = new ArrayList<String[]>();
		result.add(columns);
		for (String[] row : table.rows) {
			boolean match = true;
			for (int i = 0; i < filters.length; i += 2) {
				if (filters[i + 1] != null && !filters[i + 1].equals(table.get(row, filters[i]))) {
					match = false;
				}
			}
			if (match) {
				result.add(pick(table, row, columns));
			}
		}
		return result;
	}

	private static String[] pick(Table table, String[] row, String[] columns) {
		String[] values = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			values[i] = table.get(row, columns[i]);
		}
		return values;
	}

	private static List<String[]> one(String[] columns, String... values) {
		List<String[]> result = new ArrayList<String[]>();
		result.add(columns);
		result.add(values);
		return result;
	}

	/** Stores a value the request sent; a missing (nil) value keeps what is stored. */
	private static void put(Table table, String[] row, String column, String value) {
		if (value != null) {
			table.set(row, column, value);
		}
	}

	/** AddEvent: a new event when StrAutoId is empty, else an update; CharDefunct Y deletes it. */
	private List<String[]> sendProgram(Map<String, String> p) {
		Table t = table("Program");
		String id = p.get("StrAutoId");
		String[] row;
		String action;
		if (blank(id)) {
			row = t.add();
			t.set(row, "Auto_ID", t.nextId("Auto_ID"));
			t.set(row, "Defunct", "N");
			action = "I";
		} else {
			row = t.find("Auto_ID", id);
			if (row == null) {
				throw new IllegalArgumentException("no event with Auto_ID " + id);
			}
			action = "U";
		}
		put(t, row, "EntityId", p.get("StrEntityID"));
		put(t, row, "Title", p.get("StrTitle"));
		put(t, row, "PersonNmae", p.get("StrPerson"));
		put(t, row, "MSG", p.get("StrMessage"));
		put(t, row, "Place", p.get("StrPlace"));
		put(t, row, "Time", p.get("StrTime"));
		put(t, row, "FromDate", p.get("StrFromDate"));
		put(t, row, "DateTime", p.get("StrToDate"));
		put(t, row, "UserId", p.get("IntCreatedBy"));
		put(t, row, "Defunct", p.get("CharDefunct"));
		if ("Y".equals(t.get(row, "Defunct"))) {
			action = "D";
		}
		return one(cols("srno", "flag"), t.get(row, "Auto_ID"), action);
	}

	/**
	 * AddUpdateThought: a new item when StrAutoId is empty, else an update; StrDefunct Y marks it
	 * defunct. A queued new item sent again (same StrConfirm_Id) updates the item it created.
	 * Column 1 of the reply echoes StrConfirm_Id.
	 */
	private List<String[]> sendThought(Map<String, String> p) {
		Table t = table("Item");
		String id = p.get("StrAutoId");
		String confirm = p.get("StrConfirm_Id");
		String[] row;
		if (!blank(id)) {
			row = t.find("AutoId", id);
			if (row == null) {
				throw new IllegalArgumentException("no item with AutoId " + id);
			}
		} else {
			row = blank(confirm) ? null : t.find("ConfirmId", confirm);
			if (row == null) {
				row = t.add();
				t.set(row, "AutoId", t.nextId("AutoId"));
				t.set(row, "Defunct", "N");
				put(t, row, "ConfirmId", confirm);
				put(t, row, "Date", p.get("StrDateTime"));
				Table users = table("NI_ICT_USER_MST");
				String[] user = users.find("USER_ID", required(p, "StrUserID"));
				if (user != null) {
					t.set(row, "PersonName", users.get(user, "UserName"));
				}
			}
		}
		put(t, row, "EntityId", p.get("StrEntityID"));
		put(t, row, "UserId", p.get("StrUserID"));
		put(t, row, "Title", p.get("StrMessage1"));
		put(t, row, "Description", p.get("StrMessage2"));
		put(t, row, "Flag", p.get("StrFlag"));
		put(t, row, "Defunct", p.get("StrDefunct"));
		if (!blank(p.get("StrMessage3"))) {
			t.set(row, "Download", p.get("StrMessage3"));
		}
		return one(cols("srno", "flag"), t.get(row, "AutoId"), confirm);
	}

	/** LoginActivity: the user's row when login id and password match, else no rows. */
	private List<String[]> login(Map<String, String> p) {
		Table t = table("NI_ICT_USER_MST");
		String[] columns = cols("Entity_Id", "USER_ID", "LOGIN_ID", "PASSWORD", "USER_TYPE", "UserName");
		List<String[]> result = new ArrayList<String[]>();
		result.add(columns);
		for (String[] row : t.rows) {
			if (t.get(row, "LOGIN_ID").equals(p.get("StrUserName"))
					&& t.get(row, "PASSWORD").equals(p.get("StrUserPass"))) {
				String[] values = pick(t, row, columns);
				values[3] = "********"; // the app ignores this column; the password is not sent back
				result.add(values);
			}
		}
		return result;
	}

	/** ChangePassword: "1" when the old password is the user's and the new one is not empty, else "0". */
	private List<String[]> changePassword(Map<String, String> p) {
		Table t = table("NI_ICT_USER_MST");
		String[] row = t.find("USER_ID", required(p, "StrUserId"));
		String next = p.get("StrUserNewPass");
		if (row == null || !t.get(row, "PASSWORD").equals(p.get("StrUserOldPass")) || blank(next)) {
			return one(cols("Result"), "0");
		}
		t.set(row, "PASSWORD", next);
		return one(cols("Result"), "1");
	}

	/**
	 * Complaint and Complain_Reply: a new Complaint_No files a complaint, a known one updates its
	 * text, reply and status (blank values keep what is stored). Column 0 of the reply echoes the
	 * Complaint_No.
	 */
	private List<String[]> sendComplaint(Map<String, String> p) {
		Table t = table("Complaint");
		String number = p.get("StrComId");
		if (blank(number)) {
			throw new IllegalArgumentException("StrComId is empty");
		}
		String[] row = t.find("Complaint_No", number);
		if (row == null) {
			row = t.add();
			t.set(row, "Complaint_No", number);
			t.set(row, "Status", "Pending");
			put(t, row, "Entity_Id", p.get("StrEntityId"));
			put(t, row, "Complaint_Flag", p.get("StrComFlag"));
			put(t, row, "Mobile_No", p.get("StrMobile"));
			put(t, row, "Created_By", p.get("StrUserId"));
		}
		String activity = p.get("StrActivityId");
		if (!blank(activity)) {
			t.set(row, "Activity_Id", activity);
			Table categories = table("ComplaintCategory");
			String[] category = categories.find("Comp_Id", activity);
			if (category != null) {
				t.set(row, "Complaint_for", categories.get(category, "Comp_Type"));
			}
		}
		String[][] fields = { { "Complaint_Text", "StrComReg" }, { "Reply_text", "StrComRep" },
				{ "Status", "StrComStatus" }, { "Return_Flag", "StrReturnFlag" } };
		for (String[] field : fields) {
			if (!blank(p.get(field[1]))) {
				t.set(row, field[0], p.get(field[1]));
			}
		}
		return one(cols("Complaint_No", "Return_Flag"), number, t.get(row, "Return_Flag"));
	}

	/** UpdateDetails: a new profile when StrAutoId is "0", empty or unknown, else an update. */
	private List<String[]> sendMyDetails(Map<String, String> p) {
		Table t = table("MyDetails");
		String id = p.get("StrAutoId");
		String[] row = blank(id) ? null : t.find("AutoId", id);
		String action = "U";
		if (row == null) {
			row = t.add();
			t.set(row, "AutoId", t.nextId("AutoId"));
			action = "I";
		}
		String[][] fields = { { "EntityId", "StrEntityId" }, { "Code", "StrMyCode" },
				{ "FirstName", "StrFirstName" }, { "MiddleName", "StrMiddleName" },
				{ "LastName", "StrLastName" }, { "Email", "StrEmailId" }, { "Mobile", "StrMobileNo" },
				{ "BirthDate", "StrBirthDate" }, { "Address", "StrMyAddress" },
				{ "PinCode", "StrPinCode" }, { "Flag", "StrFlag" }, { "FbId", "StrFbId" } };
		for (String[] field : fields) {
			put(t, row, field[0], p.get(field[1]));
		}
		String name = (t.get(row, "FirstName") + " " + t.get(row, "MiddleName") + " "
				+ t.get(row, "LastName")).trim().replaceAll(" +", " ");
		return one(cols("Auto_Id", "ReturnFlag", "Code", "FullName", "Email", "Mobile", "BirthDate",
				"Address", "PinCode"), t.get(row, "AutoId"), action, t.get(row, "Code"), name,
				t.get(row, "Email"), t.get(row, "Mobile"), t.get(row, "BirthDate"),
				t.get(row, "Address"), t.get(row, "PinCode"));
	}
}
