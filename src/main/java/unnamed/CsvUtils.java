/*
 * Converts between arrays and one line of comma-separated text, using '^' as the escape mark
 * inside quoted fields. The writer (escape, joinCsv) and the reader (parseCsvLine) share one
 * scheme: the quote and '^' are doubled, and control characters become '^' plus a letter.
 */
package unnamed;

import java.util.Vector;

public class CsvUtils
{

	/**
	 * Doubles the quote and '^', and writes each character below 32 as '^' followed by that
	 * character plus 0x40; for example a tab (9) becomes "^I", so "a\tb" gives "a^Ib".
	 */
	public static String escape(String s, char quote)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			if (ch == quote || ch == '^')
			{
				// 引号和转义符写两遍
				b.append(ch);
				b.append(ch);
			}
			else if (ch < 32)
			{
				b.append('^');
				b.append((char) (ch + 0x40));
			}
			else
			{
				b.append(ch);
			}
		}
		return b.toString();
	}

	/**
	 * Numbers and Booleans are written bare, and anything else is quoted and escaped, so {1, "x"}
	 * gives 1,"x".
	 */
	public static String joinCsv(Object[] array)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < array.length; i++)
		{
			if (i != 0)
			{
				b.append(',');
			}
			Object value = array[i];
			if (value instanceof Number || value instanceof Boolean)
			{
				b.append(value.toString());
			}
			else
			{
				b.append('"');
				b.append(escape(value.toString(), '"'));
				b.append('"');
			}
		}
		return b.toString();
	}

	/**
	 * Unquoted fields run to the next comma and are trimmed. Quoted fields decode the escapes and
	 * end at a lone quote that must be followed by a comma or the end of the line. For example,
	 * "a""b",c parses to [a"b, c]. A trailing comma adds no empty last field, because the loop
	 * stops once only whitespace remains.
	 */
	public static String[] parseCsvLine(String l)
	{
		Vector<String> result = new Vector<String>();
		int p = 0, q;
		char ch;
		int len = l.length();
		fields:
		while (true)
		{
			// 跳过每个字段前的空白
			while (p < len && l.charAt(p) <= ' ')
			{
				p += 1;
			}
			if (p >= len)
			{
				break;
			}
			if (l.charAt(p) == '"')
			{
				p += 1;
				StringBuffer buffer = new StringBuffer();
				while (true)
				{
					q = p + 1;
					ch = l.charAt(p);
					// '^' followed by another '^' stands for itself, and any other following
					// character is shifted back by 0x40. A '^' in the last position is kept as a
					// literal.
					if (ch == '^' && q < len)
					{
						ch = l.charAt(q);
						p = q + 1;
						if (ch != '^')
						{
							ch = (char) (ch - 0x40);
						}
						buffer.append(ch);
						continue;
					}
					if (ch == '"')
					{
						// A quote that is not doubled closes the field.
						if (q == len || l.charAt(q) != '"')
						{
							result.addElement(buffer.toString());
							while (q < len && l.charAt(q) <= ' ')
							{
								q += 1;
							}
							if (q >= len)
							{
								break fields;
							}
							if (l.charAt(q) != ',')
							{
								throw new RuntimeException("Comma expected at " + q
										+ " line: " + l);
							}
							p = q + 1;
							continue fields;
						}
						// 两个连续引号表示一个引号
						q += 1;
					}
					buffer.append(ch);
					p = q;
				}
			}
			else
			{
				// Unquoted fields do not decode '^' escapes.
				q = l.indexOf(',', p);
				if (q == -1)
				{
					result.addElement(l.substring(p).trim());
					break;
				}
				result.addElement(l.substring(p, q).trim());
				p = q + 1;
			}
		}
		String[] strArray = new String[result.size()];
		for (int i = 0; i < strArray.length; i++)
		{
			strArray[i] = result.elementAt(i);
		}
		return strArray;
	}
	
}
