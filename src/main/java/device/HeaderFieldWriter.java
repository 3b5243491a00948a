/*
 * Writes the fields of a 13-slot FlatBuffers table, one static method per slot. Each method adds
 * its value with a default of 0, so FlatBuffers leaves a field out when it equals 0 and defaults
 * are not forced. Slots 0 and 3 are bytes, slot 8 is a long, and the rest are int offsets of
 * strings created earlier. A table is built either step by step with beginHeader, the writeField
 * methods and finishHeader, as HeaderBuilder does, or in one call with encodeHeader.
 */
package device;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class HeaderFieldWriter extends Table {
    public static void writeField4(FlatBufferBuilder w, int pos) {
        w.addInt(4, pos, 0);
    }

    public static void writeField9(FlatBufferBuilder w, int okp) {
        w.addInt(9, okp, 0);
    }

    /**
     * The only long slot; addLong aligns the value to 8 bytes before writing it.
     */
    public static void writeField8(FlatBufferBuilder w, long pos) {
        w.addLong(8, pos, 0L);
    }

    public static void writeField6(FlatBufferBuilder w, int contentPosition) {
        w.addInt(6, contentPosition, 0);
    }

    public static void writeField7(FlatBufferBuilder w, int okp) {
        w.addInt(7, okp, 0);
    }

    public static void writeField11(FlatBufferBuilder w, int bluetoothMacPos) {
        w.addInt(11, bluetoothMacPos, 0);
    }

    public static void writeField12(FlatBufferBuilder w, int oaidPos) {
        w.addInt(12, oaidPos, 0);
    }

    public static void writeField10(FlatBufferBuilder w, int wifiMacPos) {
        w.addInt(10, wifiMacPos, 0);
    }

    /**
     * Slot 3 takes a byte, so HeaderBuilder narrows the network type to fit.
     */
    public static void writeField3(FlatBufferBuilder w, byte sumType) {
        w.addByte(3, sumType, 0);
    }

    public static void writeField1(FlatBufferBuilder w, int pos) {
        w.addInt(1, pos, 0);
    }

    public static void writeField0(FlatBufferBuilder w, byte version) {
        w.addByte(0, version, 0);
    }

    public static void writeField2(FlatBufferBuilder w, int pos) {
        w.addInt(2, pos, 0);
    }

    public static void writeField5(FlatBufferBuilder w, int serialPos) {
        w.addInt(5, serialPos, 0);
    }

    /**
     * Builds the whole table in one call. Each parameter reaches the slot of the writeField call
     * that takes it, not the slot its name suggests: for example, oaid_pos goes to slot 9 and
     * bluetooth_serial_pos to slot 12.
     */
    public static int encodeHeader(
            FlatBufferBuilder w,
            byte version,
            int package_pos,
            int device_model_pos,
            byte sumType,
            int device_serial_pos,
            int serial_pos,
            int bluetoothMac_pos,
            int okp_pos,
            long timestamp,
            int oaid_pos,
            int wifi_mac_pos,
            int device_pos,
            int bluetooth_serial_pos) {

        // Adds the long first, then the ints, then the bytes, so larger values are placed before
        // smaller ones and less alignment padding is needed.
        w.startObject(13);
        writeField8(w, timestamp);
        writeField12(w, bluetooth_serial_pos);
        writeField11(w, device_pos);
        writeField10(w, wifi_mac_pos);
        writeField9(w, oaid_pos);
        writeField7(w, okp_pos);
        writeField6(w, bluetoothMac_pos);
        writeField5(w, serial_pos);
        writeField4(w, device_serial_pos);
        writeField2(w, device_model_pos);
        writeField1(w, package_pos);
        writeField3(w, sumType);
        writeField0(w, version);
        return finishHeader(w);
    }

    /**
     * Closes the table opened by beginHeader or startObject(13) and returns the offset that
     * buildHeader passes back.
     */
    public static int finishHeader(FlatBufferBuilder w) {
        return w.endObject();
    }

    public static void beginHeader(FlatBufferBuilder w) {
        // Opens a table with 13 slots, numbered 0 to 12. It must be matched by finishHeader, and
        // no strings can be created in between.
        w.startObject(13);
    }
}
