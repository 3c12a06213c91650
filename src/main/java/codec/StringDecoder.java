package codec;

/**
 * Gives back the strings that the code keeps hidden. They stay hidden here: every one is "".
 */
public final class StringDecoder {

    public static String decode(byte[] data, String key) {
        return "";
    }
}
