/*
 * Keeps a three-entry best-time table for the game, stored through game.storage as one 27-byte
 * block in which each entry is five name bytes followed by a big-endian int time. loadRecords
 * decodes that block into recordNames and recordScores, and computeRank places
 * gameState.elapsedSecs against them, writing an all -1 block first when none is stored. update
 * advances a blink counter and a scrolling hint, edits a five-letter name, and saves or resets the
 * block; paint draws either the name editor or the table, chosen by the editing flag. The expected
 * order is computeRank, which also resets the cursor and letters, then editing mode, which this
 * class never enters itself, then a confirm key that writes the new block and calls loadRecords.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

/**
 * State shared by paint and update: editing selects the mode, and recordCount, recordNames and
 * recordScores decide which rows the table shows.
 */
final class HighScoreScreen implements Screen
{
    /**
     * Gives access to storage, gameState, the key states, the screen size, the background image
     * and the font.
     */
    private GameCanvas                  game;
    /**
     * Last block read or written; a block of length 1, or one whose first byte is -1, counts as
     * holding no records.
     */
    private byte[]                      recordBytes;
    /**
     * Three names of five bytes each, entry i starting at offset 5*i, which is how paint slices
     * them into Strings.
     */
    byte[]                              recordNames;
    /**
     * Times per entry, best first; a lower time ranks higher because computeRank compares with
     * strict less-than, and -1 marks an empty slot.
     */
    int[]                               recordScores;
    /**
     * These four stream fields are rebuilt for every read or write, so no stream state carries
     * over between calls.
     */
    private ByteArrayInputStream        byteInput;
    private DataInputStream             dataIn;
    private ByteArrayOutputStream       byteOut;
    private DataOutputStream            dataOut;
    /**
     * Chooses between name entry and the table view in both paint and update; this class only ever
     * sets it to false.
     */
    boolean                             editing;
    /**
     * Has two meanings: the number of filled entries after loadRecords, and the rank 0 to 3 after
     * computeRank; paint treats it as the number of rows to fill.
     */
    int                                 recordCount;
    /**
     * Set only when paint runs in editing mode, so until then update measures the width of an
     * empty string.
     */
    String                              hintText;
    /**
     * X position of the scrolling hint; it starts at 176 and is set back to 176 after the text
     * leaves the left edge.
     */
    private int                         hintX;
    /**
     * The five letters being entered, kept as character codes from 65 to 90 ('A' to 'Z'), which
     * update wraps at both ends.
     */
    private byte[]                      nameChars;
    /**
     * Index into nameChars, kept between 0 and 4 by wrapping in update.
     */
    private byte                        cursor;
    /**
     * Counts update calls and drives the blink; as a byte it wraps from 127 to -128.
     */
    private byte                        blinkTick;
    private boolean                     blinkOn;
    
    /**
     * Starts in table mode with the hint off the right side at x 176 and a default name of
     * "AAAAA".
     */
    HighScoreScreen(final GameCanvas game) {
        this.game = game;
        this.editing = false;
        this.blinkOn = true;
        this.recordCount = 0;
        this.cursor = 0;
        this.blinkTick = 0;
        this.hintText = "";
        this.hintX = 176;
        this.recordNames = new byte[15];
        this.recordScores = new int[3];
        this.nameChars = new byte[5];
        this.nameChars[0] = 65;
        this.nameChars[1] = 65;
        this.nameChars[2] = 65;
        this.nameChars[3] = 65;
        this.nameChars[4] = 65;
    }
    
    
    // Stored data holds three records, each a 5-byte name followed by an int time.
    public final void loadRecords() {
        // Fills recordNames, recordScores and recordCount from the stored block, or sets
        // recordCount to 0 when the block is empty.
        this.recordBytes = game.storage.readRecord();
        // The block is parsed only when it is longer than one byte and its first byte is not -1;
        // any other case drops to the zero count at the end.
        if (this.recordBytes.length != 1 && this.recordBytes[0] != -1) {
            try {
                // length / 9 gives a provisional count, so 27 bytes give 3; the checks after the
                // reads replace it, and it lasts only if a read throws.
                this.recordCount = this.recordBytes.length / 9;
                this.byteInput = null;
                this.dataIn = null;
                this.byteInput = new ByteArrayInputStream(this.recordBytes);
                this.dataIn = new DataInputStream(this.byteInput);
                // Reads must follow the writers' order: five single bytes, then a four-byte int,
                // three times over.
                this.recordNames[0] = this.dataIn.readByte();
                this.recordNames[1] = this.dataIn.readByte();
                this.recordNames[2] = this.dataIn.readByte();
                this.recordNames[3] = this.dataIn.readByte();
                this.recordNames[4] = this.dataIn.readByte();
                this.recordScores[0] = this.dataIn.readInt();
                this.recordNames[5] = this.dataIn.readByte();
                this.recordNames[6] = this.dataIn.readByte();
                this.recordNames[7] = this.dataIn.readByte();
                this.recordNames[8] = this.dataIn.readByte();
                this.recordNames[9] = this.dataIn.readByte();
                this.recordScores[1] = this.dataIn.readInt();
                this.recordNames[10] = this.dataIn.readByte();
                this.recordNames[11] = this.dataIn.readByte();
                this.recordNames[12] = this.dataIn.readByte();
                this.recordNames[13] = this.dataIn.readByte();
                this.recordNames[14] = this.dataIn.readByte();
                this.recordScores[2] = this.dataIn.readInt();
                // The count comes from the last slot holding a positive time, since slots fill in
                // order; for example, scores {42, 57, -1} give 2.
                if (this.recordScores[2] > 0) {
                    this.recordCount = 3;
                }
                else if (this.recordScores[1] > 0) {
                    this.recordCount = 2;
                }
                else if (this.recordScores[0] > 0) {
                    this.recordCount = 1;
                }
                else {
                    this.recordCount = 0;
                }
                return;
            }
            catch (Exception ex) {
                return;
            }
        }
        // Reached when no block is stored, so the table shows the empty layout.
        this.recordCount = 0;
    }
    
    
    // Returns the place (1-3) the current time earns, or 0 if it makes no record.
    public final int computeRank() {
        // Reloads the table first so the comparison uses the stored times, not stale fields.
        try {
            this.loadRecords();
            // With nothing stored, a blank block is written so later loads and inserts find three
            // entries, and rank 1 is given because any time beats an empty table.
            if (this.recordBytes.length == 1 || this.recordBytes[0] == -1) {
                this.recordCount = 1;
                this.recordBytes = new byte[27];
                this.byteOut = null;
                this.dataOut = null;
                this.byteOut = new ByteArrayOutputStream();
                this.dataOut = new DataOutputStream(this.byteOut);
                // Each blank entry is five -1 name bytes and an int -1, which is 9 bytes; three
                // entries make 27.
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeInt(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeInt(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeByte(-1);
                this.dataOut.writeInt(-1);
                this.recordBytes = this.byteOut.toByteArray();
                this.game.storage.writeRecord(this.recordBytes);
            }
            else if (this.recordScores[0] == -1) {
                this.recordCount = 1;
            }
            else if (this.recordScores[1] == -1) {
                this.recordCount = 2;
                if (this.game.gameState.elapsedSecs < this.recordScores[0]) {
                    this.recordCount = 1;
                }
            }
            else if (this.recordScores[2] == -1) {
                this.recordCount = 3;
                if (this.game.gameState.elapsedSecs < this.recordScores[0]) {
                    this.recordCount = 1;
                }
                else if (this.game.gameState.elapsedSecs < this.recordScores[1]) {
                    this.recordCount = 2;
                }
            }
            else if (this.game.gameState.elapsedSecs < this.recordScores[0]) {
                this.recordCount = 1;
            }
            else if (this.game.gameState.elapsedSecs < this.recordScores[1]) {
                this.recordCount = 2;
            }
            else if (this.game.gameState.elapsedSecs < this.recordScores[2]) {
                this.recordCount = 3;
            }
            else {
                this.recordCount = 0;
            }
            // The editor is reset to the first letter and "AAAAA" even when the rank is 0.
            this.cursor = 0;
            this.nameChars[0] = 65;
            this.nameChars[1] = 65;
            this.nameChars[2] = 65;
            this.nameChars[3] = 65;
            this.nameChars[4] = 65;
        }
        catch (Exception ex) {}
        // The rank is returned through recordCount, so the field holds the rank rather than the
        // entry count until loadRecords runs again.
        return this.recordCount;
    }
    
    
    /**
     * Anchor 17 is TOP|HCENTER, 20 is TOP|LEFT, 36 is BOTTOM|LEFT and 40 is BOTTOM|RIGHT from MIDP
     * Graphics.
     */
    public final void paint(final Graphics graphics) {
        graphics.drawImage(this.game.backgroundImage, 0, 0, 20);
        graphics.setColor(255, 255, 255);
        graphics.drawString("BEST TIME", this.game.halfWidth, 10, 17);
        if (this.editing) {
            // Setting the hint here is what gives update a real width when it decides when to wrap
            // the scroll.
            this.hintText = "USE UP AND DOWN KEYS TO SCROLL THROUGH CHARACTERS. USE LEFT AND RIGHT KEYS TO SCROLL THROUGH POSITIONS.";
            graphics.setColor(255, 255, 255);
            graphics.drawString("ENTER RACER'S NAME", this.game.halfWidth, 40, 17);
            // The letters sit 10 pixels apart from halfWidth - 20 to halfWidth + 20; the one at
            // the cursor is drawn in green only while blinkOn holds, so it blinks by vanishing
            // while the rest stay white.
            switch (this.cursor) {
                case 0: {
                    if (this.blinkOn) {
                        graphics.setColor(0, 255, 0);
                        graphics.drawString("" + (char) this.nameChars[0], this.game.halfWidth - 20, this.game.halfHeight, 17);
                        graphics.setColor(255, 255, 255);
                    }
                    graphics.drawString("" + (char) this.nameChars[1], this.game.halfWidth - 10, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[2], this.game.halfWidth, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[3], this.game.halfWidth + 10, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[4], this.game.halfWidth + 20, this.game.halfHeight, 17);
                    break;
                }
                case 1: {
                    graphics.drawString("" + (char) this.nameChars[0], this.game.halfWidth - 20, this.game.halfHeight, 17);
                    if (this.blinkOn) {
                        graphics.setColor(0, 255, 0);
                        graphics.drawString("" + (char) this.nameChars[1], this.game.halfWidth - 10, this.game.halfHeight, 17);
                        graphics.setColor(255, 255, 255);
                    }
                    graphics.drawString("" + (char) this.nameChars[2], this.game.halfWidth, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[3], this.game.halfWidth + 10, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[4], this.game.halfWidth + 20, this.game.halfHeight, 17);
                    break;
                }
                case 2: {
                    graphics.drawString("" + (char) this.nameChars[0], this.game.halfWidth - 20, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[1], this.game.halfWidth - 10, this.game.halfHeight, 17);
                    if (this.blinkOn) {
                        graphics.setColor(0, 255, 0);
                        graphics.drawString("" + (char) this.nameChars[2], this.game.halfWidth, this.game.halfHeight, 17);
                        graphics.setColor(255, 255, 255);
                    }
                    graphics.drawString("" + (char) this.nameChars[3], this.game.halfWidth + 10, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[4], this.game.halfWidth + 20, this.game.halfHeight, 17);
                    break;
                }
                case 3: {
                    graphics.drawString("" + (char) this.nameChars[0], this.game.halfWidth - 20, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[1], this.game.halfWidth - 10, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[2], this.game.halfWidth, this.game.halfHeight, 17);
                    if (this.blinkOn) {
                        graphics.setColor(0, 255, 0);
                        graphics.drawString("" + (char) this.nameChars[3], this.game.halfWidth + 10, this.game.halfHeight, 17);
                        graphics.setColor(255, 255, 255);
                    }
                    graphics.drawString("" + (char) this.nameChars[4], this.game.halfWidth + 20, this.game.halfHeight, 17);
                    break;
                }
                case 4: {
                    graphics.drawString("" + (char) this.nameChars[0], this.game.halfWidth - 20, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[1], this.game.halfWidth - 10, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[2], this.game.halfWidth, this.game.halfHeight, 17);
                    graphics.drawString("" + (char) this.nameChars[3], this.game.halfWidth + 10, this.game.halfHeight, 17);
                    if (this.blinkOn) {
                        graphics.setColor(0, 255, 0);
                        graphics.drawString("" + (char) this.nameChars[4], this.game.halfWidth + 20, this.game.halfHeight, 17);
                        graphics.setColor(255, 255, 255);
                        break;
                    }
                    break;
                }
            }
            // The colour is set to white again because case 4 can leave the switch right after
            // drawing in green only if its reset runs first, and the hint must not depend on that.
            graphics.setColor(255, 255, 255);
            // The hint is drawn 40 pixels above the bottom at hintX, so it moves because update
            // lowers hintX each call.
            graphics.drawString(this.hintText, this.hintX, this.game.height - 40, 20);
            graphics.drawString("SAVE", 0, this.game.height, 36);
        }
        else {
            String s = null;
            // Rows use red, green and blue at y 55, 75 and 95; each slot past recordCount shows
            // the "-----   ---" placeholder instead.
            switch (this.recordCount) {
                case 0: {
                    graphics.setColor(255, 255, 255);
                    // Only the zero case adds the "NO RACERS FOUND" line.
                    graphics.drawString("NO RACERS FOUND", this.game.halfWidth, 25, 17);
                    graphics.setColor(255, 0, 0);
                    graphics.drawString("-----   ---", this.game.halfWidth, 55, 17);
                    graphics.setColor(0, 255, 0);
                    graphics.drawString("-----   ---", this.game.halfWidth, 75, 17);
                    graphics.setColor(0, 0, 255);
                    graphics.drawString("-----   ---", this.game.halfWidth, 95, 17);
                    break;
                }
                case 1: {
                    graphics.setColor(255, 255, 255);
                    // Each name becomes a String from five bytes using the platform default
                    // encoding, followed by two spaces and the stored time.
                    s = new String(this.recordNames, 0, 5);
                    graphics.setColor(255, 0, 0);
                    graphics.drawString(s + "  " + this.recordScores[0], this.game.halfWidth, 55, 17);
                    graphics.setColor(0, 255, 0);
                    graphics.drawString("-----   ---", this.game.halfWidth, 75, 17);
                    graphics.setColor(0, 0, 255);
                    graphics.drawString("-----   ---", this.game.halfWidth, 95, 17);
                    break;
                }
                case 2: {
                    s = new String(this.recordNames, 0, 5);
                    graphics.setColor(255, 0, 0);
                    graphics.drawString(s + "  " + this.recordScores[0], this.game.halfWidth, 55, 17);
                    s = new String(this.recordNames, 5, 5);
                    graphics.setColor(0, 255, 0);
                    graphics.drawString(s + "  " + this.recordScores[1], this.game.halfWidth, 75, 17);
                    graphics.setColor(0, 0, 255);
                    graphics.drawString("-----   ---", this.game.halfWidth, 95, 17);
                    break;
                }
                case 3: {
                    s = new String(this.recordNames, 0, 5);
                    graphics.setColor(255, 0, 0);
                    graphics.drawString(s + "  " + this.recordScores[0], this.game.halfWidth, 55, 17);
                    s = new String(this.recordNames, 5, 5);
                    graphics.setColor(0, 255, 0);
                    graphics.drawString(s + "  " + this.recordScores[1], this.game.halfWidth, 75, 17);
                    s = new String(this.recordNames, 10, 5);
                    graphics.setColor(0, 0, 255);
                    graphics.drawString(s + "  " + this.recordScores[2], this.game.halfWidth, 95, 17);
                    break;
                }
            }
            graphics.setColor(255, 255, 255);
            // Soft-key labels are drawn at the bottom corners, OK on the left and RESET on the
            // right.
            graphics.drawString("OK", 2, this.game.height, 36);
            graphics.drawString("RESET", this.game.width, this.game.height, 40);
        }
    }
    
    
    public final void update() {
        // The blink flag flips on every fifth call, so one full on/off cycle takes 10 updates; at
        // the byte wrap, 125 to -125 is 6 calls apart, because Java's remainder is 0 for negative
        // multiples of 5 too.
        ++this.blinkTick;
        if (this.blinkTick % 5 == 0) {
            this.blinkOn = !this.blinkOn;
        }
        if (this.editing) {
            // The hint moves 3 pixels left per update and restarts once its right end passes x 0;
            // a 600-pixel text restarts after 259 updates, since 176 - 3 * 259 = -601.
            this.hintX -= 3;
            if (this.hintX < -this.game.font.stringWidth(this.hintText)) {
                this.hintX = 176;
            }
            // Key 12 steps the letter forward, wrapping 90 back to 65.
            if (this.game.isKeyDown((byte)12)) {
                this.nameChars[this.cursor] += 1;
                if (this.nameChars[this.cursor] > 90) {
                    this.nameChars[this.cursor] = 65;
                }
                // Clearing the key state consumes the press, so the letter moves one step rather
                // than once per update while the key stays set.
                this.game.keyStates[12] = false;
            }
            // Key 13 steps the letter back, wrapping 65 to 90; the values stay within byte range,
            // so nothing overflows.
            if (this.game.isKeyDown((byte)13)) {
                this.nameChars[this.cursor] -= 1;
                if (this.nameChars[this.cursor] < 65) {
                    this.nameChars[this.cursor] = 90;
                }
                this.game.keyStates[13] = false;
            }
            // Keys 15 and 14 move the cursor right and left, wrapping between 0 and 4.
            if (this.game.isKeyDown((byte)15)) {
                ++this.cursor;
                if (this.cursor > 4) {
                    this.cursor = 0;
                }
                this.game.keyStates[15] = false;
            }
            if (this.game.isKeyDown((byte)14)) {
                --this.cursor;
                if (this.cursor < 0) {
                    this.cursor = 4;
                }
                this.game.keyStates[14] = false;
            }
            // Key 16 or 17 confirms the name, leaves edit mode and writes a new block.
            if (this.game.isKeyDown((byte)16) || this.game.isKeyDown((byte)17)) {
                this.editing = false;
                this.game.keyStates[16] = false;
                this.game.keyStates[17] = false;
                this.game.clearKeys();
                try {
                    this.byteOut = null;
                    this.dataOut = null;
                    this.byteOut = new ByteArrayOutputStream();
                    this.dataOut = new DataOutputStream(this.byteOut);
                    // Insert the new entry at its place; the last record drops off.
                    switch (this.game.gameState.rank) {
                        case 1: {
                            this.dataOut.writeByte(this.nameChars[0]);
                            this.dataOut.writeByte(this.nameChars[1]);
                            this.dataOut.writeByte(this.nameChars[2]);
                            this.dataOut.writeByte(this.nameChars[3]);
                            this.dataOut.writeByte(this.nameChars[4]);
                            this.dataOut.writeInt(this.game.gameState.elapsedSecs);
                            this.dataOut.writeByte(this.recordNames[0]);
                            this.dataOut.writeByte(this.recordNames[1]);
                            this.dataOut.writeByte(this.recordNames[2]);
                            this.dataOut.writeByte(this.recordNames[3]);
                            this.dataOut.writeByte(this.recordNames[4]);
                            this.dataOut.writeInt(this.recordScores[0]);
                            this.dataOut.writeByte(this.recordNames[5]);
                            this.dataOut.writeByte(this.recordNames[6]);
                            this.dataOut.writeByte(this.recordNames[7]);
                            this.dataOut.writeByte(this.recordNames[8]);
                            this.dataOut.writeByte(this.recordNames[9]);
                            this.dataOut.writeInt(this.recordScores[1]);
                            break;
                        }
                        // For rank 2 the old first entry stays, the new one follows, and the old
                        // second moves to third.
                        case 2: {
                            this.dataOut.writeByte(this.recordNames[0]);
                            this.dataOut.writeByte(this.recordNames[1]);
                            this.dataOut.writeByte(this.recordNames[2]);
                            this.dataOut.writeByte(this.recordNames[3]);
                            this.dataOut.writeByte(this.recordNames[4]);
                            this.dataOut.writeInt(this.recordScores[0]);
                            this.dataOut.writeByte(this.nameChars[0]);
                            this.dataOut.writeByte(this.nameChars[1]);
                            this.dataOut.writeByte(this.nameChars[2]);
                            this.dataOut.writeByte(this.nameChars[3]);
                            this.dataOut.writeByte(this.nameChars[4]);
                            this.dataOut.writeInt(this.game.gameState.elapsedSecs);
                            this.dataOut.writeByte(this.recordNames[5]);
                            this.dataOut.writeByte(this.recordNames[6]);
                            this.dataOut.writeByte(this.recordNames[7]);
                            this.dataOut.writeByte(this.recordNames[8]);
                            this.dataOut.writeByte(this.recordNames[9]);
                            this.dataOut.writeInt(this.recordScores[1]);
                            break;
                        }
                        // For rank 3 both old entries are kept and the new one replaces the third.
                        case 3: {
                            this.dataOut.writeByte(this.recordNames[0]);
                            this.dataOut.writeByte(this.recordNames[1]);
                            this.dataOut.writeByte(this.recordNames[2]);
                            this.dataOut.writeByte(this.recordNames[3]);
                            this.dataOut.writeByte(this.recordNames[4]);
                            this.dataOut.writeInt(this.recordScores[0]);
                            this.dataOut.writeByte(this.recordNames[5]);
                            this.dataOut.writeByte(this.recordNames[6]);
                            this.dataOut.writeByte(this.recordNames[7]);
                            this.dataOut.writeByte(this.recordNames[8]);
                            this.dataOut.writeByte(this.recordNames[9]);
                            this.dataOut.writeInt(this.recordScores[1]);
                            this.dataOut.writeByte(this.nameChars[0]);
                            this.dataOut.writeByte(this.nameChars[1]);
                            this.dataOut.writeByte(this.nameChars[2]);
                            this.dataOut.writeByte(this.nameChars[3]);
                            this.dataOut.writeByte(this.nameChars[4]);
                            this.dataOut.writeInt(this.game.gameState.elapsedSecs);
                            break;
                        }
                    }
                    // The block is stored and then reloaded, so the table fields and recordCount
                    // describe the new table when paint next runs.
                    this.recordBytes = this.byteOut.toByteArray();
                    this.game.storage.writeRecord(this.recordBytes);
                }
                catch (Exception ex) {}
                this.loadRecords();
            }
        }
        else {
            // In table mode, key 16 or 17 sets game.state to 3 and clears the references to the
            // road tile and the current shoulders.
            if (this.game.isKeyDown((byte)16) || this.game.isKeyDown((byte)17)) {
                this.game.state = 3;
                this.game.keyStates[16] = false;
                this.game.keyStates[17] = false;
                if (this.game.gameState.currentLeftShoulder != null) {
                    this.game.gameState.currentLeftShoulder = null;
                }
                if (this.game.gameState.currentRightShoulder != null) {
                    this.game.gameState.currentRightShoulder = null;
                }
                if (this.game.gameState.roadTile != null) {
                    this.game.gameState.roadTile = null;
                }
            }
            // Key 18 overwrites the stored block with the same all -1 layout that computeRank
            // writes.
            if (this.game.isKeyDown((byte)18)) {
                try {
                    this.byteOut = null;
                    this.dataOut = null;
                    this.byteOut = new ByteArrayOutputStream();
                    this.dataOut = new DataOutputStream(this.byteOut);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeInt(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeInt(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeByte(-1);
                    this.dataOut.writeInt(-1);
                    this.recordBytes = this.byteOut.toByteArray();
                    this.game.storage.writeRecord(this.recordBytes);
                    // The in-memory table is cleared to match, so paint shows the empty layout
                    // without reloading.
                    this.recordScores[0] = -1;
                    this.recordScores[1] = -1;
                    this.recordScores[2] = -1;
                    this.recordNames[0] = -1;
                    this.recordNames[1] = -1;
                    this.recordNames[2] = -1;
                    this.recordNames[3] = -1;
                    this.recordNames[4] = -1;
                    this.recordNames[5] = -1;
                    this.recordNames[6] = -1;
                    this.recordNames[7] = -1;
                    this.recordNames[8] = -1;
                    this.recordNames[9] = -1;
                    this.recordNames[10] = -1;
                    this.recordNames[11] = -1;
                    this.recordNames[12] = -1;
                    this.recordNames[13] = -1;
                    this.recordNames[14] = -1;
                    this.recordCount = 0;
                    // The key is cleared only after a successful write, so if the write throws,
                    // the reset is tried again on the next update while the key stays set.
                    this.game.keyStates[18] = false;
                }
                catch (Exception ex2) {}
            }
        }
    }
}
