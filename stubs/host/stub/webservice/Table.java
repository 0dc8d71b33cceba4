/*
 * Part of the web service's stand-in (a test-side program, not compiled into the app): one
 * table of text values, and the loader of the plain text data file. File format, UTF-8:
 * "# ..." lines and blank lines are skipped; "[Name]" starts a table; the next line holds its
 * column names and each later line one row, fields separated by tabs.
 */
package stub.webservice;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Table {

	final String name;
	final List<String> columns;
	final List<String[]> rows = new ArrayList<String[]>();

	Table(String name, List<String> columns) {
		this.name = name;
		this.columns = columns;
	}

	int column(String column) {
		int index = columns.indexOf(column);
		if (index < 0) {
			throw new IllegalStateException("table " + name + " has no column " + column);
		}
		return index;
	}

	String get(String[] row, String column) {
		return row[column(column)];
	}

	void set(String[] row, String column, String value) {
		row[column(column)] = value;
	}

	/** The first row whose column holds this value, or null. */
	String[] find(String column, String value) {
		int index = column(column);
		for (String[] row : rows) {
			if (row[index].equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** Appends a row of empty values and returns it. */
	String[] add() {
		String[] row = new String[columns.size()];
		Arrays.fill(row, "");
		rows.add(row);
		return row;
	}

	/** One more than the largest number in the column (1 for none). */
	String nextId(String column) {
		int index = column(column);
		long max = 0;
		for (String[] row : rows) {
			try {
				max = Math.max(max, Long.parseLong(row[index].trim()));
			} catch (NumberFormatException e) {
				// not a number: ignored
			}
		}
		return String.valueOf(max + 1);
	}

	/** Reads every table of the data file, by name in file order. */
	static Map<String, Table> load(Path file) throws IOException {
		Map<String, Table> tables = new LinkedHashMap<String, Table>();
		String name = null;
		Table table = null;
		int number = 0;
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			number++;
			if (line.endsWith("\r")) {
				line = line.substring(0, line.length() - 1);
			}
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[") && line.endsWith("]")) {
				name = line.substring(1, line.length() - 1).trim();
				table = null;
				if (tables.containsKey(name)) {
					throw new IOException(file + ":" + number + ": table " + name + " given twice");
				}
				continue;
			}
			if (name == null) {
				throw new IOException(file + ":" + number + ": line outside a [Table]");
			}
			String[] fields = line.split("\t", -1);
			if (table == null) {
				table = new Table(name, Arrays.asList(fields));
				tables.put(name, table);
				continue;
			}
			if (fields.length > table.columns.size()) {
				throw new IOException(file + ":" + number + ": " + fields.length + " fields, table "
						+ name + " has " + table.columns.size() + " columns");
			}
			String[] row = table.add();
			System.arraycopy(fields, 0, row, 0, fields.length);
		}
		return tables;
	}
}
