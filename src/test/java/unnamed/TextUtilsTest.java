/*
 * Plain JUnit checks of text and byte formats: CSV escaping in both directions, the
 * ctrlid/ctrlvalue text of TextParam, HexKeyBuilder output and FramePacket parsing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class TextUtilsTest {

    @Test
    public void csvJoinAndParseRoundTrip() {
        String line = CsvUtils.joinCsv(new Object[] {"a\"b^c\td", 12, true});
        // Join quotes the first field, doubles its quote and caret and writes the tab as ^I.
        // Parsing undoes all three, and 12 and true come back as strings.
        assertEquals("\"a\"\"b^^c^Id\",12,true", line);
        assertArrayEquals(new String[] {"a\"b^c\td", "12", "true"}, CsvUtils.parseCsvLine(line));
    }

    @Test
    public void csvUnquotedFieldsAndErrors() {
        // A trailing empty field is dropped, an inner one kept, and spaces around unquoted fields
        // trimmed. Text after a closing quote throws, and so does an unterminated quote.
        assertArrayEquals(new String[] {"a"}, CsvUtils.parseCsvLine("a,"));
        assertArrayEquals(new String[] {"a", "", "b"}, CsvUtils.parseCsvLine(" a ,,b"));
        assertThrows(RuntimeException.class, () -> CsvUtils.parseCsvLine("\"a\" x"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> CsvUtils.parseCsvLine("\"abc"));
    }

    @Test
    public void textParamBuildsRequestText() {
        TextParam param = new TextParam("a", "b");
        param.putParam(5, "x");
        // The empty value is not added, so ctrlcount is 1; after clearValue, id 5 stays listed
        // with an empty value.
        param.putParam(6, "");
        assertEquals("a=b\nctrlcount=1\nctrlid_0=5\nctrlvalue_0=x", param.toText());
        param.clearValue(5);
        param.putIntParam(7, 0);
        param.getStringParams().put("k", "v");
        assertEquals("a=b\nctrlcount=2\nctrlid_0=5\nctrlvalue_0=\nctrlid_1=7\nctrlvalue_1=0\nk=v", param.toText());
        TextParam bare = new TextParam("", "").setParams(new int[] {1}, new String[] {"y"});
        bare.setValues(new String[] {"z", "w"});
        assertEquals("ctrlcount=1\nctrlid_0=1\nctrlvalue_0=z", bare.setValues(new String[] {"z"}).toText());
    }

    @Test
    public void hexKeyHoldsValuePlus13() {
        // 3 + 13 = 16 gives 00000010; -25 + 13 = -12 gives fffffff4 in two's complement.
        assertEquals("FFFF00000010E", new String(new HexKeyBuilder().buildHexKey(3)));
        assertEquals("FFFFfffffff4E", new String(new HexKeyBuilder().buildHexKey(-25)));
    }

    @Test
    public void framePacketParsesHeaderBodyAndFooter() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[16]);
        out.writeByte(7);
        out.writeInt(3);
        out.write(new byte[] {1, 2, 3});
        out.writeInt(99);
        // 16 header bytes, type 7, length 3, three data bytes and footer 99 make 28 bytes. Two
        // bytes short, one past the end, or a window starting at offset 8 each parse to null.
        byte[] frame = bytes.toByteArray();
        FramePacket packet = FramePacket.parse(frame, 0, frame.length);
        assertEquals(7, packet.getBody().type);
        assertArrayEquals(new byte[] {1, 2, 3}, packet.getBody().data);
        assertEquals(99, packet.getFooter().value);
        assertNull(FramePacket.parse(frame, 0, frame.length - 2));
        assertNull(FramePacket.parse(frame, 0, frame.length + 1));
        assertNull(FramePacket.parse(frame, 8, 20));
    }
}
