/* Stand-in of the Paper API for this project: an online player that keeps what it was sent and can act (place, break, click, use, attack). */
package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Bed;
import org.bukkit.block.data.type.Door;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

public final class StandInPlayer extends StandInLivingEntity implements Player {
    /** A plugin message sent to this player. */
    public record PluginMessage(String channel, byte[] data) {
    }
    private final String name;
    private boolean online = true;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final StandInPlayerInventory inventory = new StandInPlayerInventory(this);
    private final StandInView ownView = new StandInView(this, new StandInInventory(this, 5, "Crafting"), true);
    private @Nullable StandInView openView;
    private @Nullable ItemStack cursor;
    private final List<Component> messages = new ArrayList<>();
    private final List<Component> actionBars = new ArrayList<>();
    private final List<PluginMessage> pluginMessages = new ArrayList<>();
    private @Nullable Consumer<String> output;
    StandInPlayer(StandInServer server, String name, Location location) {
        super(server, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location, 20, 1.62, 0.1);
        this.name = name;
    }
    @Override
    protected String defaultName() {
        return name;
    }
    @Override
    public String getName() {
        return name;
    }
    @Override
    public boolean isOnline() {
        return online;
    }
    void disconnect() {
        closeInventory();
        online = false;
    }
    @Override
    public boolean isValid() {
        return online && super.isValid();
    }
    // --- what the player was sent; the lists are live and modifiable
    public List<Component> messages() {
        return messages;
    }
    public List<Component> actionBars() {
        return actionBars;
    }
    public List<PluginMessage> pluginMessages() {
        return pluginMessages;
    }
    /** Receives a readable line for everything sent to this player (null: none). */
    public void setOutput(@Nullable Consumer<String> output) {
        this.output = output;
    }
    @Override
    public void sendMessage(String message) {
        sendMessage(LegacyComponentSerializer.legacySection().deserialize(message));
    }
    @Override
    public void sendMessage(Component message) {
        messages.add(message);
        out("chat", plain(message));
    }
    @Override
    public void sendActionBar(Component message) {
        actionBars.add(message);
        out("actionbar", plain(message));
    }
    @Override
    public void sendTitle(@Nullable String title, @Nullable String subtitle, int fadeIn, int stay, int fadeOut) {
        String entry = (title == null ? "" : title) + (subtitle == null || subtitle.isEmpty() ? "" : "\n" + subtitle);
        out("title", plain(entry).replace("\n", " / "));
    }
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        // An unregistered channel throws IllegalArgumentException here, where Paper throws
        // ChannelNotRegisteredException.
        if (!server.getMessenger().isOutgoingChannelRegistered(source, channel))
            throw new IllegalArgumentException("Plugin " + source.getName() + " has not registered outgoing channel " + channel);
        // The message is kept whether or not the client listens, where Paper sends it only on
        // channels the client has registered.
        pluginMessages.add(new PluginMessage(channel, message.clone()));
        out("plugin-message " + channel, readable(message));
    }
    // --- permissions
    @Override
    public boolean hasPermission(String permission) {
        return server.isGranted(name, permission);
    }
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }
    // --- inventory
    @Override
    public StandInPlayerInventory getInventory() {
        return inventory;
    }
    @Override
    public InventoryView openInventory(Inventory inventory) {
        StandInInventory top = (StandInInventory) inventory;
        // No InventoryOpenEvent is fired here, and the view already open gets no
        // InventoryCloseEvent, unlike Paper.
        openView = new StandInView(this, top, false);
        if (output != null) {
            out("inventory", plain(top.getTitle()));
            for (int slot = 0; slot < top.getSize(); slot++)
                if (top.getItem(slot) != null)
                    output.accept("  slot " + slot + ": " + describe(top.getItem(slot)));
        }
        return openView;
    }
    public InventoryView getOpenInventory() {
        return openView != null ? openView : ownView;
    }
    @Override
    public void closeInventory() {
        // No InventoryCloseEvent is fired here, and the item on the cursor stays, unlike Paper.
        openView = null;
    }
    public ItemStack getItemOnCursor() {
        return cursor != null ? cursor : new ItemStack(Material.AIR, 0);
    }
    @Override
    public GameMode getGameMode() {
        return gameMode;
    }
    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }
    // --- actions
    /** Places the held item's block with its default data (a bed or door with its other half); fires BlockPlaceEvent, undone if cancelled; uses up one item unless creative. */
    public boolean place(int x, int y, int z) {
        ItemStack hand = inventory.getItem(0);
        if (hand == null || !hand.getType().isBlock())
            return false;
        Block block = getWorld().getBlockAt(x, y, z);
        BlockState replaced = block.getState();
        block.setType(hand.getType(), false);
        Block other = otherHalf(block);
        BlockState otherReplaced = other == null ? null : other.getState();
        if (other != null) {
            StandInBlockData otherData = (StandInBlockData) block.getBlockData();
            if (otherData instanceof Bed) otherData.setState("part", "head");
            else otherData.setState("half", "upper");
            other.setBlockData(otherData, false);
        }
        BlockPlaceEvent event = new BlockPlaceEvent(block, hand.clone(), this);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            replaced.update(true, false);
            if (otherReplaced != null)
                otherReplaced.update(true, false);
            return false;
        }
        if (gameMode != GameMode.CREATIVE)
            hand.setAmount(hand.getAmount() - 1);
        return true;
    }
    public boolean breakBlock(Block block) {
        if (block.isEmpty())
            return false;
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled())
            return false;
        Block other = otherHalf(block);
        // The block just turns to air here: nothing drops and no BlockDropItemEvent fires, as they
        // would for a survival player on the server.
        block.setType(Material.AIR);
        if (other != null)
            other.setType(Material.AIR);
        return true;
    }
    /** The block of the other half of a bed or door, which the server places and breaks with it; null for other blocks. */
    private static @Nullable Block otherHalf(Block block) {
        BlockData data = block.getBlockData();
        if (data instanceof Bed bed)
            return block.getRelative(bed.getPart() == Bed.Part.FOOT ? bed.getFacing() : bed.getFacing().getOppositeFace());
        if (data instanceof Door door)
            return block.getRelative(door.getHalf() == Bisected.Half.BOTTOM ? BlockFace.UP : BlockFace.DOWN);
        return null;
    }
    /** Clicks a raw slot of the open view; unless cancelled the clicked item and the cursor swap. */
    public InventoryClickEvent click(int rawSlot) {
        InventoryClickEvent event = new InventoryClickEvent(getOpenInventory(), rawSlot);
        server.getPluginManager().callEvent(event);
        Inventory clicked = event.getClickedInventory();
        if (!event.isCancelled() && clicked != null) {
            ItemStack item = clicked.getItem(event.getSlot());
            clicked.setItem(event.getSlot(), cursor);
            cursor = item;
        }
        return event;
    }
    /** Right-clicks the air with the held item. */
    public PlayerInteractEvent use() {
        PlayerInteractEvent event = new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, inventory.getItem(0));
        server.getPluginManager().callEvent(event);
        return event;
    }
    /** A player does not stay dead: after EntityDeathEvent the health is full again. */
    @Override
    protected void die() {
        server.getPluginManager().callEvent(new EntityDeathEvent(this, new ArrayList<>(), 0));
        // The player stays in place and no PlayerRespawnEvent fires here. In the game a dead
        // player stays dead until it respawns.
        health = maxHealth();
    }
    // --- readable output
    private void out(String kind, String text) {
        if (output != null)
            output.accept("[" + name + " " + kind + "] " + text);
    }
    private static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }
    private static String plain(String legacy) {
        return plain(LegacyComponentSerializer.legacySection().deserialize(legacy));
    }
    /** MATERIAL xN "name" [lore; lore]. */
    static String describe(ItemStack item) {
        StringBuilder text = new StringBuilder(item.getType() + " x" + item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.customName() != null)
            text.append(" \"").append(plain(meta.customName())).append('"');
        if (meta != null && meta.getLore() != null && !meta.getLore().isEmpty())
            text.append(" [").append(String.join("; ", meta.getLore().stream().map(StandInPlayer::plain).toList())).append(']');
        return text.toString();
    }
    /** DataOutput UTF strings separated by spaces when the bytes are such, else hex. */
    private static String readable(byte[] data) {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            List<String> parts = new ArrayList<>();
            while (in.available() > 0)
                parts.add(in.readUTF());
            return String.join(" ", parts);
        } catch (IOException e) {
            return HexFormat.of().formatHex(data);
        }
    }
}
