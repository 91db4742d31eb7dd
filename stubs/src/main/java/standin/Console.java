/* Stand-in of the Paper API for this project: a text console driving the host; what the plugin sends goes to standard output. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public final class Console {
    private static final String HELP = "commands: join <p> | quit <p> | perm <p> <permission> | <p> /<command...> | <p> tab /<command...>"
            + " | <p> tp <x> <y> <z> | <p> give <MATERIAL> [amount] [name] | <p> place|break <x> <y> <z> | <p> click <slot>"
            + " | <p> use | tick [n] | block <x> <y> <z>";
    private Console() {
    }
    public static void main(String[] args) throws IOException {
        StandInServer server = StandInServer.start(new File(args.length > 0 ? args[0] : "run"));
        World world = server.getWorld("world");
        for (int x = -32; x < 32; x++)
            for (int z = -32; z < 32; z++)
                world.getBlockAt(x, 63, z).setType(Material.STONE);
        server.setPlayerOutput(System.out::println);
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.stripLeading();
            if (line.isBlank() || line.startsWith("#"))
                continue;
            try {
                run(server, world, line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
        server.stop();
    }
    private static void run(StandInServer server, World world, String line) {
        String[] words = line.strip().split("\\s+");
        switch (words[0]) {
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(player(server, words[1]));
            case "perm" -> server.grant(words[1], words[2]);
            case "tick" -> server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "block" -> System.out.println(world.getBlockAt(num(words, 1), num(words, 2), num(words, 3)).getBlockData().getAsString());
            case "help" -> System.out.println(HELP);
            default -> act(server, player(server, words[0]), words, line);
        }
    }
    private static void act(StandInServer server, StandInPlayer player, String[] words, String line) {
        String name = player.getName();
        if (words[1].startsWith("/")) {
            player.performCommand(line.strip().substring(words[0].length()).strip().substring(1));
            return;
        }
        switch (words[1]) {
            case "tab" -> System.out.println("[" + name + " tab] " + String.join(", ",
                    server.tabComplete(player, line.substring(line.indexOf(" tab ") + 5).stripLeading())));
            case "tp" -> player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "give" -> {
                Material type = Material.matchMaterial(words[2]);
                if (type == null)
                    throw new IllegalArgumentException("unknown material " + words[2]);
                boolean counted = words.length > 3 && words[3].matches("\\d+");
                ItemStack item = new ItemStack(type, counted ? Integer.parseInt(words[3]) : 1);
                String[] rest = Arrays.copyOfRange(words, counted ? 4 : 3, words.length);
                if (rest.length > 0) {
                    ItemMeta meta = item.getItemMeta();
                    meta.customName(LegacyComponentSerializer.legacyAmpersand().deserialize(String.join(" ", rest)));
                    item.setItemMeta(meta);
                }
                player.getInventory().setItemInMainHand(item);
            }
            case "place" -> result(name, "place", player.place(num(words, 2), num(words, 3), num(words, 4)));
            case "break" -> result(name, "break", player.breakBlock(player.getWorld().getBlockAt(num(words, 2), num(words, 3), num(words, 4))));
            case "click" -> {
                boolean done = !player.click(num(words, 2)).isCancelled();
                ItemStack cursor = player.getItemOnCursor();
                System.out.println("[" + name + " click] " + (done ? "done" : "cancelled")
                        + (cursor.getType().isAir() ? "" : ", cursor: " + StandInPlayer.describe(cursor)));
            }
            case "use" -> result(name, "use", !player.use().isCancelled());
            default -> System.out.println("unknown input; " + HELP);
        }
    }
    private static void result(String name, String action, boolean done) {
        System.out.println("[" + name + " " + action + "] " + (done ? "done" : "cancelled"));
    }
    private static StandInPlayer player(StandInServer server, String name) {
        for (Player player : server.getOnlinePlayers())
            if (player.getName().equalsIgnoreCase(name))
                return (StandInPlayer) player;
        throw new IllegalArgumentException("no online player " + name);
    }
    private static int num(String[] words, int index) {
        return Integer.parseInt(words[index]);
    }
}
