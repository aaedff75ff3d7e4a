/*
 * Drives the reader SDK in BTManager against a Robolectric-shadowed bonded Bluetooth device. The
 * tests write the reader's bytes into the socket's input feeder and read what the SDK sends from
 * its output sink. Tag monitor tests feed text lines, and a listener puts each parsed id in a
 * queue. Record collector tests run a scripted reader thread that answers each command frame with
 * a prepared reply frame. The last test builds a HITAG-S record by hand to check FDX-B decoding
 * directly, and BTManager.clearAll runs after each test so no monitor or collector carries into
 * the next.
 */
package rid.ptdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The ear-tag reader SDK fed by a bonded reader whose socket streams what the reader sends. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    static final String MAC = "00:11:22:33:44:55";
    /** Country 826, national 000123456789, animal flag: the 64-bit code, low byte first. */
    static final String FDXB_HEX = "15CD5B0780CE0080";

    /**
     * The bonded reader's socket, made in bondedReader before any monitor or collector starts; the
     * burst test swaps its input stream before the monitor first reads.
     */
    BluetoothSocket socket;

    @Before
    public void bondedReader() throws Exception {
        BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(reader).setName("LF253030C8");
        shadowOf(reader).setBondState(BluetoothDevice.BOND_BONDED);
        socket = reader.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    @After
    public void close() {
        BTManager.clearAll();
    }

    @Test
    public void textStreamGivesEachTagTypeItsId() throws Exception {
        BlockingQueue<String> ids = ids(BTManager.startMonitor(MAC));
        // the reader's lines, one split across two writes
        feed("noise:FDXB=" + FDXB_HEX + "\r\n:HDX=" + FDXB_HEX.substring(0, 6));
        // Completes the HDX line, then adds FDXM, ID64 and BARCODE lines. Ids come back in line
        // order: HDX decodes to the same number as FDXB, and ID64 and BARCODE pass through
        // unchanged.
        feed(FDXB_HEX.substring(6) + "\r\n:FDXM=2A00000000323736\r\n:ID64=0A1B2C3D4E\r\n:BARCODE=6001234567890\r\n");
        // The leading "noise" before the first colon yields no id, so the first id out is the FDXB
        // one.
        assertEquals("826000123456789", ids.poll(5, TimeUnit.SECONDS));
        assertEquals("826000123456789", ids.poll(5, TimeUnit.SECONDS));
        assertEquals("276000000000042", ids.poll(5, TimeUnit.SECONDS));
        assertEquals("0A1B2C3D4E", ids.poll(5, TimeUnit.SECONDS));
        assertEquals("6001234567890", ids.poll(5, TimeUnit.SECONDS));
        // The one-argument parseRecord takes a whole line and still matches a lowercase type with
        // spaces around it.
        assertEquals("826000123456789", BTManager.TagMonitor.parseRecord(" fdxb =" + FDXB_HEX).getId());
    }

    @Test
    public void burstLongerThanTheReadBufferGivesEveryTag() throws Exception {
        StringBuilder burst = new StringBuilder();
        // Each line is 6 + 16 + 2 = 24 bytes, so 50 lines make the 1200 bytes.
        for (int i = 0; i < 50; i++) burst.append(":FDXB=" + FDXB_HEX + "\r\n");
        // the reader's 1200 bytes are all buffered when the monitor first looks
        ReflectionHelpers.setField(shadowOf(socket), "inputStream", new ByteArrayInputStream(burst.toString().getBytes("US-ASCII")));
        BlockingQueue<String> ids = ids(BTManager.startMonitor(MAC));
        // Every one of the 50 lines must yield an id; any line lost after the first read would
        // leave poll returning null after 5 s.
        for (int i = 0; i < 50; i++) assertEquals("826000123456789", ids.poll(5, TimeUnit.SECONDS));
    }

    /** A reader whose first socket cannot be made, as when its service lookup fails. */
    @Implements(BluetoothDevice.class)
    public static class ShadowFirstSocketFails extends ShadowBluetoothDevice {
        /**
         * Volatile because the monitor's thread reads it while the test thread sets it. It clears
         * itself on the first failure, so only one socket creation throws.
         */
        static volatile boolean fail;

        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            if (fail) {
                fail = false;
                throw new IOException("service discovery failed");
            }
            return super.createRfcommSocketToServiceRecord(uuid);
        }
    }

    @Test
    @Config(shadows = ShadowFirstSocketFails.class)
    public void monitorWhoseFirstSocketFailsConnectsOnRetry() throws Exception {
        // Set before startMonitor so the monitor's first attempt fails, and the id can only arrive
        // through a second socket.
        ShadowFirstSocketFails.fail = true;
        BlockingQueue<String> ids = ids(BTManager.startMonitor(MAC));
        feed(":FDXB=" + FDXB_HEX + "\r\n");
        assertEquals("826000123456789", ids.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void storedRecordIsReadByCommandAndBadCrcRefused() throws Exception {
        BTManager.RecordCollector collector = BTManager.startCollector(MAC);
        // record: seconds since 2000 (LE), type FDX-B, 11 bytes: code + trailer
        int[] record = new int[6 + 11];
        // 86400 seconds is one day, so the stored time is 2000-01-02; the Date below is year 1900
        // + 100, January 2. Byte 3 stays 0.
        record[0] = 86400 & 0xFF;
        record[1] = 86400 >> 8;
        record[2] = 86400 >> 16;
        record[4] = BTManager.RecordCollector.RT_FDXB;
        record[5] = 11;
        int[] code = Assistant.hexStringToBytes(FDXB_HEX);
        // Only the 8 code bytes are copied; the 3 trailer bytes of the 11 stay zero.
        System.arraycopy(code, 0, record, 6, 8);
        // The first reply answers getRecord; the second carries params 3,0,0,0 but a flipped CRC
        // and answers getRecordCount.
        List<byte[]> commands = respond(frame(record, false), frame(new int[] { 3, 0, 0, 0 }, true));
        BTManager.RecordCollector.Record read = collector.getRecord(0);
        assertEquals("826000123456789", read.getId());
        assertEquals(new java.util.Date(100, 0, 2), read.getRecordTime());
        // STB, 4 x 0xFF, 0x21 0x01 0x00 LEN, CLA 0x41, INS_GETRECORD 0x02, 4 params (index 0), CRC
        byte[] cmd = commands.get(0);
        // ETB is not counted because respond stops at it. Index 9 is the first byte after STB, the
        // four 0xFF and the four-byte header, so it holds CLA, and index 10 holds INS.
        assertEquals(5 + 8 + 4 + 1, cmd.length);
        assertEquals(0x41, cmd[9] & 0xFF);
        assertEquals(0x02, cmd[10] & 0xFF);

        try {
            collector.getRecordCount();
            fail("bad CRC accepted");
        } catch (DeviceException e) {
            assertEquals(DeviceException.ERRCODE_COMM_CRC, e.getErrorCode());
        }
    }

    @Test
    public void removedCollectorWithNoCommandPendingEnds() throws Exception {
        BTManager.RecordCollector collector = BTManager.startCollector(MAC);
        // Waits up to 250 x 20 ms = 5 s for the collector thread to park in WAITING, so close is
        // tried on a blocked, idle thread.
        for (int i = 0; i < 250 && collector.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(20);
        }
        // close must wake the waiting thread; join gives it 2 s to end.
        collector.close();
        collector.join(2000);
        assertFalse(collector.isAlive());
    }

    @Test
    public void fdxbBitFrameChecksControlBitsAndCrc() {
        // 13 bytes give 11 + 13 x 9 = 128 bits: 8 code bytes, the CRC low byte first at 8 and 9,
        // trailer 0x5A at 10 and two zero bytes.
        int[] bytes = new int[13];
        int[] code = Assistant.hexStringToBytes(FDXB_HEX);
        System.arraycopy(code, 0, bytes, 0, 8);
        int crc = Assistant.getCrc16L(bytes, 0, 8);
        bytes[8] = crc & 0xFF;
        bytes[9] = crc >> 8;
        bytes[10] = 0x5A;
        assertEquals("826000123456789", hitag(bits(bytes, true)).getFDXB().getId());
        assertEquals(0x5A, hitag(bits(bytes, true)).getFDXB().getTrailer()[0]);

        // Flipping bit 4 of a code byte keeps the control bits but breaks the CRC, so no FDX-B
        // comes back; the flip is undone before the control-bit case.
        bytes[2] ^= 0x10;
        assertNull("bad CRC", hitag(bits(bytes, true)).getFDXB());
        bytes[2] ^= 0x10;
        // With the CRC valid again and every control bit 0, the null comes from the control bits
        // alone.
        assertNull("control bit 0", hitag(bits(bytes, false)).getFDXB());
    }

    /**
     * The listener runs on the monitor's thread, and the blocking queue hands each id to the test
     * thread waiting on poll. The type is trimmed and interned before parsing.
     */
    static BlockingQueue<String> ids(BTManager.TagMonitor monitor) {
        final BlockingQueue<String> ids = new LinkedBlockingQueue<>();
        monitor.bindTagListener(new BTManager.TagListener() {
            public void onReceive(String strType, String strContent) {
                ids.add(BTManager.TagMonitor.parseRecord(strType.trim().intern(), strContent).getId());
            }
        });
        return ids;
    }

    /**
     * Text goes in as US-ASCII; each call is one write, so one line may span two calls.
     */
    void feed(String text) throws Exception {
        shadowOf(socket).getInputStreamFeeder().write(text.getBytes("US-ASCII"));
        shadowOf(socket).getInputStreamFeeder().flush();
    }

    /** The reader: answers each command the SDK sends (up to ETB) with the next reply; keeps the commands. */
    List<byte[]> respond(final byte[]... replies) {
        // Copy-on-write because this thread adds while the test thread reads.
        final List<byte[]> commands = new java.util.concurrent.CopyOnWriteArrayList<>();
        final InputStream sink = shadowOf(socket).getOutputStreamSink();
        final OutputStream feeder = shadowOf(socket).getInputStreamFeeder();
        new Thread() {
            public void run() {
                try {
                    for (byte[] reply : replies) {
                        // Collects one command up to ETB 0x17; the ETB itself is dropped, so each
                        // stored command ends with its CRC.
                        ByteArrayOutputStream cmd = new ByteArrayOutputStream();
                        int b;
                        while ((b = sink.read()) != 0x17) cmd.write(b);
                        commands.add(cmd.toByteArray());
                        feeder.write(reply);
                        feeder.flush();
                    }
                    sleep(6000);
                } catch (Exception e) {
                    // A failure ends only this thread; the test then sees a missing reply rather
                    // than this exception.
                    throw new RuntimeException(e);
                }
            }
        }.start();
        return commands;
    }

    /** The reply frame: STB, 4 x 0xFF, [0x21 0x01 0x00 LEN err err plen plen params CRC] escaped, ETB. */
    static byte[] frame(int[] params, boolean badCrc) {
        // Body holds 8 header bytes, the params and 1 CRC byte. For params 3,0,0,0 that is 13
        // bytes with LEN = 8 and plen = 4. Bytes 2, 4 and 5 stay zero.
        int[] body = new int[8 + params.length + 1];
        body[0] = 0x21;
        body[1] = 0x01;
        body[3] = params.length + 4;
        body[6] = params.length & 0xFF;
        body[7] = params.length >> 8;
        System.arraycopy(params, 0, body, 8, params.length);
        // CRC-8 seeded with 0xff over every body byte before it; badCrc flips its lowest bit.
        body[body.length - 1] = Assistant.getCrc8(0xff, body, 0, body.length - 1) ^ (badCrc ? 1 : 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1A);
        for (int i = 0; i < 4; i++) out.write(0xFF);
        for (int b : body) {
            // Only body bytes are escaped: 0x1A, 0x1B and 0x17 become 0x1B and then the byte with
            // bit 7 set, so 0x17 becomes 0x1B 0x97. The STB, the four 0xFF and the closing ETB are
            // written raw.
            if (b == 0x1A || b == 0x1B || b == 0x17) {
                out.write(0x1B);
                out.write(b | 0x80);
            } else {
                out.write(b);
            }
        }
        out.write(0x17);
        return out.toByteArray();
    }

    /** The 128-bit FDX-B frame: 10 zeros and a one, then each byte LSB first and a control bit. */
    static List<Integer> bits(int[] bytes, boolean controlBits) {
        List<Integer> bits = new ArrayList<>();
        for (int i = 0; i < 10; i++) bits.add(0);
        bits.add(1);
        for (int b : bytes) {
            // LSB first: 0x5A gives 0,1,0,1,1,0,1,0 before its control bit.
            for (int j = 0; j < 8; j++) bits.add((b >> j) & 1);
            bits.add(controlBits ? 1 : 0);
        }
        return bits;
    }

    /** A HITAG-S record (config BC + TTF128) whose pages 2-5 hold the frame, MSB first. */
    static BTManager.RecordCollector.HitagsRecord hitag(List<Integer> bits) {
        // A 6-byte header, then 24 data bytes. Data byte 5 holds the config 0x48, and the frame
        // starts at data byte 8, where page 2 begins with 4-byte pages.
        int[] raw = new int[6 + 24];
        raw[4] = BTManager.RecordCollector.RT_HITAGS;
        raw[5] = 24;
        raw[6 + 5] = 0x48;
        for (int i = 0; i < 128; i++) {
            // Bit i goes to byte i / 8, MSB first: bit 0 is 0x80 of the first frame byte, and bit
            // 10 is 0x20 of the second.
            if (bits.get(i) == 1) raw[6 + 8 + i / 8] |= 0x80 >> (i % 8);
        }
        return (BTManager.RecordCollector.HitagsRecord) BTManager.RecordCollector.Record.BuildRecord(raw);
    }
}
