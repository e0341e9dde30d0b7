package ad.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirarel.Ut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CodecsTest {

    public static class Item {
        @JsonKey(key = "n") public String name;
        @JsonKey(key = "c") public int count;
        public Item() {
        }
        Item(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    public static class Box {
        @JsonKey(key = "id") public long id;
        @JsonKey(key = "ok") public boolean ok;
        @JsonKey(key = "rate") public double rate;
        @JsonKey(key = "main") public Item main;
        @JsonKey(key = "items") public List<Item> items;
        public String notMapped = "x";
    }

    public static class Grid {
        @JsonKey(key = "rows") public List<List<Item>> rows;
    }

    @Test
    public void jsonMapsNestedObjectsAndListsBothWays() {
        Box box = new Box();
        box.id = 7;
        box.ok = true;
        box.rate = 2.5;
        box.main = new Item("m", 1);
        box.items = Arrays.asList(new Item("a", 2), new Item("b", 3));
        String json = Ut.toJson(box);
        assertEquals("{\"id\":7,\"ok\":true,\"rate\":2.5,\"main\":{\"n\":\"m\",\"c\":1},"
                + "\"items\":[{\"n\":\"a\",\"c\":2},{\"n\":\"b\",\"c\":3}]}", json);

        Box back = Ut.toBean(json, Box.class);
        assertEquals(7, back.id);
        assertTrue(back.ok);
        assertEquals(2.5, back.rate, 0);
        assertEquals("m", back.main.name);
        assertEquals(2, back.items.size());
        assertEquals("b", back.items.get(1).name);
        assertEquals(3, back.items.get(1).count);

        Grid grid = new Grid();
        grid.rows = Arrays.asList(Arrays.asList(new Item("a", 1)), Arrays.asList(new Item("b", 2)));
        assertEquals("{\"rows\":[[{\"n\":\"a\",\"c\":1}],[{\"n\":\"b\",\"c\":2}]]}", Ut.toJson(grid));
    }

    @Test
    public void jsonReadsPastAMissingNumberAndKeepsEachInnerList() {
        AdStatus status = AdHelper.parseJson("{\"msg\":\"down\"}", AdStatus.class);
        assertEquals(0, status.code);
        assertEquals("down", status.msg);

        Grid grid = Ut.toBean("{\"rows\":[[{\"n\":\"a\",\"c\":1}],[{\"n\":\"b\",\"c\":2},{\"n\":\"c\"}]]}", Grid.class);
        assertEquals(2, grid.rows.size());
        assertEquals("a", grid.rows.get(0).get(0).name);
        assertEquals(2, grid.rows.get(1).size());
        assertEquals(2, grid.rows.get(1).get(0).count);
    }

    @Test
    public void rc4RoundTripsAndFollowsTheRc4Keystream() {
        String enc = Ut.encry_RC4_string("hello, 世界");
        assertTrue(enc.matches("([0-9a-f]{2})+"));
        assertEquals("hello, 世界", Ut.decry_RC4_string(enc));

        assertEquals("c8984cb2c58e9659d70e8961", RC4Cipher.encryptWithKey("payload", "k1"));
        assertEquals("payload", RC4Cipher.decryptWithKey("c8984cb2c58e9659d70e8961", "k1"));
        assertFalse("payload".equals(RC4Cipher.decryptWithKey("c8984cb2c58e9659d70e8961", "k2")));
        assertEquals("bbf316e8d940af0ad3", HexCodec.encode(RC4Cipher.encryptToBytes("Plaintext", "Key")));
        assertNull(RC4Cipher.encrypt(""));
        assertNull(RC4Cipher.encryptWithKey("payload", null));
    }
}
