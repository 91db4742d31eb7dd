/* Stand-in of the Paper API for this project: block data with the vanilla states of each block family. */
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Bed;
import org.bukkit.block.data.type.Door;
import org.bukkit.block.structure.Mirror;
import org.bukkit.block.structure.StructureRotation;

public class StandInBlockData implements BlockData {
    private static final Map<Material, Map<String, List<String>>> SPECS = new ConcurrentHashMap<>();
    private static final List<String> CLOCKWISE = List.of("north", "east", "south", "west");
    private final Material material;
    private TreeMap<String, String> states; // state name -> value, sorted by name
    StandInBlockData(Material material, TreeMap<String, String> states) {
        this.material = material;
        this.states = states;
    }
    public static BlockData create(Material m) {
        return parse(m, "");
    }
    /** states: "" or "[name=value,...]"; states not given keep their defaults. */
    public static BlockData parse(Material m, String states) {
        if (!m.isBlock()) throw new IllegalArgumentException(m + " is not a block");
        Map<String, List<String>> spec = spec(m);
        TreeMap<String, String> values = new TreeMap<>();
        spec.forEach((k, v) -> values.put(k, v.get(0)));
        String s = states == null ? "" : states.trim();
        if (!s.isEmpty()) {
            if (!s.startsWith("[") || !s.endsWith("]")) throw new IllegalArgumentException("Bad block states: " + states);
            String body = s.substring(1, s.length() - 1).trim();
            for (String pair : body.isEmpty() ? new String[0] : body.split(",")) {
                int eq = pair.indexOf('=');
                if (eq < 0) throw new IllegalArgumentException("Bad block state: " + pair);
                String key = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1).trim();
                check(m, spec, key, value);
                values.put(key, value);
            }
        }
        String n = m.name();
        if (n.endsWith("_BED")) return new BedData(m, values);
        if (n.endsWith("_DOOR")) return new DoorData(m, values);
        // Only beds, doors and blocks with a facing state get a typed class; Paper's data for a
        // slab is a Slab, for stairs a Stairs and so on, so such casts that work on a server fail
        // here.
        return values.containsKey("facing") ? new Dir(m, values) : new StandInBlockData(m, values);
    }
    private static void check(Material m, Map<String, List<String>> spec, String key, String value) {
        List<String> allowed = spec.get(key);
        if (allowed == null) throw new IllegalArgumentException(m.getKey() + " has no state " + key);
        if (!allowed.contains(value)) throw new IllegalArgumentException("Bad value " + key + "=" + value + " for " + m.getKey());
    }
    private static Map<String, List<String>> spec(Material m) {
        return SPECS.computeIfAbsent(m, StandInBlockData::family);
    }
    // States per family: "name=v1|v2" with the default first; H horizontal, F all faces, B boolean, R 0..15.
    private static Map<String, List<String>> family(Material m) {
        // Families are matched by name, which strays from vanilla: ENDER_CHEST gets a type
        // (vanilla has only facing and waterlogged), MUSHROOM_STEM gets an axis (vanilla has six
        // side booleans), and wall hanging signs get attached and rotation (vanilla has facing and
        // waterlogged).
        String n = m.name();
        String s;
        if (n.endsWith("_BED")) s = "facing=H occupied=B part=foot|head";
        else if (n.endsWith("_TRAPDOOR")) s = "facing=H half=bottom|top open=B powered=B waterlogged=B";
        else if (n.endsWith("_DOOR")) s = "facing=H half=lower|upper hinge=left|right open=B powered=B";
        else if (n.endsWith("_STAIRS")) s = "facing=H half=bottom|top shape=straight|inner_left|inner_right|outer_left|outer_right waterlogged=B";
        else if (n.endsWith("_SLAB")) s = "type=bottom|top|double waterlogged=B";
        else if (n.matches(".*_(LOG|WOOD|STEM|HYPHAE)|.*BAMBOO_BLOCK")) s = "axis=y|x|z";
        else if (n.endsWith("_FENCE") || n.endsWith("_PANE") || n.equals("IRON_BARS")) s = "east=B north=B south=B west=B waterlogged=B";
        else if (n.endsWith("_FENCE_GATE")) s = "facing=H in_wall=B open=B powered=B";
        else if (n.endsWith("CHEST")) s = "facing=H type=single|left|right waterlogged=B";
        else if (n.equals("BARREL")) s = "facing=F open=B";
        else if (n.equals("FURNACE")) s = "facing=H lit=B";
        else if (n.equals("HOPPER")) s = "enabled=true|false facing=down|north|south|west|east";
        else if (n.equals("DISPENSER") || n.equals("DROPPER")) s = "facing=F triggered=B";
        else if (n.endsWith("_WALL_SIGN")) s = "facing=H waterlogged=B";
        else if (n.endsWith("_HANGING_SIGN")) s = "attached=B rotation=R waterlogged=B";
        else if (n.endsWith("_SIGN")) s = "rotation=R waterlogged=B";
        else if (n.endsWith("_WALL_BANNER")) s = "facing=H";
        else if (n.endsWith("_BANNER")) s = "rotation=R";
        else if (n.endsWith("SHULKER_BOX")) s = "facing=up|down|north|south|west|east";
        else if (n.equals("SNOW")) s = "layers=1|2|3|4|5|6|7|8";
        else s = "";
        // Every other material gets no states, so a lever, a button or leaves have none here,
        // unlike on a server, and parsing any state for them throws.
        Map<String, List<String>> spec = new LinkedHashMap<>();
        for (String state : s.isEmpty() ? new String[0] : s.split(" ")) {
            String[] kv = state.split("=");
            String values = switch (kv[1]) {
                case "H" -> "north|south|west|east";
                case "F" -> "north|east|south|west|up|down";
                case "B" -> "false|true";
                case "R" -> "0|1|2|3|4|5|6|7|8|9|10|11|12|13|14|15";
                default -> kv[1];
            };
            spec.put(kv[0], List.of(values.split("\\|")));
        }
        return spec;
    }
    String state(String key) {
        return states.get(key);
    }
    void setState(String key, String value) {
        check(material, spec(material), key, value);
        states.put(key, value);
    }
    @Override
    public Material getMaterial() {
        return material;
    }
    @Override
    public String getAsString() {
        if (states.isEmpty()) return material.getKey().toString();
        StringJoiner joined = new StringJoiner(",", material.getKey() + "[", "]");
        states.forEach((k, v) -> joined.add(k + "=" + v));
        return joined.toString();
    }
    @Override
    public StandInBlockData clone() {
        try {
            StandInBlockData copy = (StandInBlockData) super.clone();
            copy.states = new TreeMap<>(states);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
    @Override
    public void rotate(StructureRotation rotation) {
        int steps = switch (rotation) {
            case NONE -> 0;
            case CLOCKWISE_90 -> 1;
            case CLOCKWISE_180 -> 2;
            case COUNTERCLOCKWISE_90 -> 3;
        };
        turnSides(d -> CLOCKWISE.get((CLOCKWISE.indexOf(d) + steps) % 4));
        states.computeIfPresent("rotation", (k, r) -> String.valueOf((Integer.parseInt(r) + 4 * steps) & 15));
        if (steps % 2 == 1) states.computeIfPresent("axis", (k, a) -> a.equals("x") ? "z" : a.equals("z") ? "x" : a);
    }
    @Override
    public void mirror(Mirror mirror) {
        if (mirror == Mirror.NONE) return;
        boolean leftRight = mirror == Mirror.LEFT_RIGHT; // north <-> south, else east <-> west
        String a = leftRight ? "north" : "east";
        String b = leftRight ? "south" : "west";
        turnSides(d -> d.equals(a) ? b : d.equals(b) ? a : d);
        // rotation 0 = south, 4 = west, 8 = north, 12 = east
        states.computeIfPresent("rotation", (k, r) -> String.valueOf(((leftRight ? 8 : 16) - Integer.parseInt(r)) & 15));
        // a mirror turns left-handed shapes into right-handed ones
        for (String key : List.of("hinge", "type", "shape")) {
            states.computeIfPresent(key, (k, v) -> v.endsWith("left") ? v.replace("left", "right") : v.endsWith("right") ? v.replace("right", "left") : v);
        }
    }
    // Applies a map of horizontal directions to a horizontal facing and to the side connections.
    private void turnSides(UnaryOperator<String> turn) {
        states.computeIfPresent("facing", (k, f) -> CLOCKWISE.contains(f) ? turn.apply(f) : f);
        if (states.containsKey("north")) {
            Map<String, String> old = new HashMap<>();
            for (String d : CLOCKWISE) old.put(d, states.get(d));
            old.forEach((d, v) -> states.put(turn.apply(d), v));
        }
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof StandInBlockData d && material == d.material && states.equals(d.states);
    }
    @Override
    public int hashCode() {
        return material.hashCode() * 31 + states.hashCode();
    }
    @Override
    public String toString() {
        return getAsString();
    }
    static class Dir extends StandInBlockData implements Directional {
        Dir(Material material, TreeMap<String, String> states) {
            super(material, states);
        }
        @Override
        public BlockFace getFacing() {
            return BlockFace.valueOf(state("facing").toUpperCase(Locale.ROOT));
        }
        @Override
        public void setFacing(BlockFace facing) {
            setState("facing", facing.name().toLowerCase(Locale.ROOT));
        }
    }
    static final class BedData extends Dir implements Bed {
        BedData(Material material, TreeMap<String, String> states) {
            super(material, states);
        }
        @Override
        public Part getPart() {
            return Part.valueOf(state("part").toUpperCase(Locale.ROOT));
        }
    }
    static final class DoorData extends Dir implements Door {
        DoorData(Material material, TreeMap<String, String> states) {
            super(material, states);
        }
        @Override
        public Half getHalf() {
            return state("half").equals("upper") ? Half.TOP : Half.BOTTOM;
        }
    }
}
