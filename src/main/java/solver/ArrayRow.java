/*
 * Stores the terms of one LinearRow as (variable id, coefficient) pairs in three parallel arrays,
 * chained through nextIndices into a singly linked list kept in ascending id order and bounded by
 * size. addVariable, put and remove keep the list, each variable's usageCount and its
 * addToRow/removeFromRow registration in step, while the position-based getters let LinearRow walk
 * the terms. Slots are filled from the front until tail reaches the end. After that the row is
 * wrapped, and new terms reuse slots freed by remove (marked by id -1) or the arrays double.
 */
package solver;

import core.ConfigBuilder;
import util.StringUtils;

import java.util.Arrays;

// Coefficients of a row, kept as a linked list sorted by variable id inside parallel arrays.
public final class ArrayRow {
    /**
     * Supplies indexedVariables, used to turn a stored id back into its SolverVariable.
     */
    public final ConfigBuilder cache;
    /**
     * Current length of the three arrays; doubled each time they grow.
     */
    public int capacity;
    /**
     * Slot of the first term, or -1 when the list is empty.
     */
    public int head;
    /**
     * Slot of the following term for each slot; -1 ends the list.
     */
    public int[] nextIndices;
    public final LinearRow row;
    /**
     * Last slot handed out while filling from the front; once wrapped, the slot most recently
     * unlinked by remove or by a cancelling addVariable.
     */
    public int tail;
    /**
     * Set when tail reaches the array end (or, in put, when size reaches it); new terms then come
     * from freed slots instead of tail + 1.
     */
    public boolean wrapped;
    public int size = 0;
    /**
     * Id per slot; remove writes -1 to mark the slot free for reuse.
     */
    public int[] variableIds = new int[8];
    public float[] values = new float[8];

    public ArrayRow(LinearRow linearRow, ConfigBuilder configBuilder) {
        this.capacity = 8;
        this.nextIndices = new int[8];
        this.head = -1;
        this.tail = -1;
        this.wrapped = false;
        this.row = linearRow;
        this.cache = configBuilder;
    }

    /**
     * Adds value to the variable's coefficient, inserting the term if absent and unlinking it if
     * the sum cancels; values within 0.001 of zero are ignored. unregister only controls whether a
     * cancelled term calls removeFromRow, while a new term is always registered.
     */
    public void addVariable(SolverVariable variable, float value, boolean unregister) {
        if (value > -0.001f && value < 0.001f) {
            return;
        }
        int first = this.head;
        // Empty list: the term takes slot 0 and becomes the head.
        if (first == -1) {
            this.head = 0;
            this.values[0] = value;
            this.variableIds[0] = variable.id;
            this.nextIndices[0] = -1;
            variable.usageCount++;
            variable.addToRow(row);
            this.size++;
            if (!this.wrapped) {
                this.tail++;
                if (this.tail >= this.variableIds.length) {
                    this.wrapped = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
            return;
        }
        int current = this.head;
        int previous = -1;
        // Walks at most size links; previous ends on the last term whose id is below the new one,
        // so inserting after it keeps ascending order.
        for (int count = 0; current != -1 && count < this.size; count++) {
            int[] ids = this.variableIds;
            int currentId = ids[current];
            int targetId = variable.id;
            if (currentId == targetId) {
                float[] vals = this.values;
                float sum = vals[current] + value;
                // Example: 0.5 plus -0.4995 gives 0.0005, which snaps to zero and drops the term.
                if (sum > -0.001f && sum < 0.001f) {
                    sum = 0.0f;
                }
                vals[current] = sum;
                if (sum == 0.0f) {
                    if (current == this.head) {
                        this.head = this.nextIndices[current];
                    } else {
                        int[] next = this.nextIndices;
                        next[previous] = next[current];
                    }
                    if (unregister) {
                        variable.removeFromRow(row);
                    }
                    // When wrapped, tail is pointed at the unlinked slot.
                    if (this.wrapped) {
                        this.tail = current;
                    }
                    variable.usageCount--;
                    this.size--;
                    return;
                }
                return;
            }
            if (ids[current] < targetId) {
                previous = current;
            }
            current = this.nextIndices[current];
        }
        // Not found, so a slot is chosen: unwrapped rows take tail + 1, and wrapped rows take tail
        // if its id is -1, otherwise a value past the end that forces the search or growth below.
        int lastTail = this.tail;
        int slot = lastTail + 1;
        if (this.wrapped) {
            int[] ids = this.variableIds;
            if (ids[lastTail] == -1) {
                slot = lastTail;
            } else {
                slot = ids.length;
            }
        }
        int[] currentIds = this.variableIds;
        // Fewer terms than slots means some slot may carry id -1, so scan for the first one.
        if (slot >= currentIds.length && this.size < currentIds.length) {
            int index = 0;
            while (true) {
                int[] searchIds = this.variableIds;
                if (index >= searchIds.length) {
                    break;
                }
                if (searchIds[index] == -1) {
                    slot = index;
                    break;
                }
                index++;
            }
        }
        // No free slot: double the arrays and use the first new slot. Example: with 8 slots full,
        // tail 7 and wrapped, the ninth term goes to slot 8 of 16 and tail becomes 8.
        if (slot >= currentIds.length) {
            int length = currentIds.length;
            slot = length;
            this.capacity *= 2;
            this.wrapped = false;
            this.tail = length - 1;
            this.values = Arrays.copyOf(this.values, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variableIds[slot] = variable.id;
        this.values[slot] = value;
        // Link after previous, or as the new head when every existing id is larger.
        if (previous != -1) {
            int[] next = this.nextIndices;
            next[slot] = next[previous];
            next[previous] = slot;
        } else {
            this.nextIndices[slot] = this.head;
            this.head = slot;
        }
        variable.usageCount++;
        variable.addToRow(row);
        this.size++;
        if (!this.wrapped) {
            this.tail++;
        }
        int newTail = this.tail;
        int[] updatedIds = this.variableIds;
        // Tail running off the end switches to wrapped mode, keeping tail on the last slot.
        if (newTail >= updatedIds.length) {
            this.wrapped = true;
            this.tail = updatedIds.length - 1;
        }
    }

    /**
     * Unregisters the row from each listed variable still found in the cache, then empties the
     * list by resetting the indices; array contents stay in place but are unreachable once head is
     * -1.
     */
    public void clear() {
        int current = this.head;
        for (int count = 0; current != -1 && count < this.size; count++) {
            SolverVariable solverVariable = this.cache.indexedVariables[this.variableIds[current]];
            if (solverVariable != null) {
                solverVariable.removeFromRow(this.row);
            }
            current = this.nextIndices[current];
        }
        this.head = -1;
        this.tail = -1;
        this.wrapped = false;
        this.size = 0;
    }

    public boolean contains(SolverVariable solverVariable) {
        int current = this.head;
        if (current == -1) {
            return false;
        }
        for (int count = 0; current != -1 && count < this.size; count++) {
            if (this.variableIds[current] == solverVariable.id) {
                return true;
            }
            current = this.nextIndices[current];
        }
        return false;
    }

    /**
     * Divides every listed coefficient in place; pivot uses it to scale the row.
     */
    public void divideAll(float divisor) {
        int current = this.head;
        for (int count = 0; current != -1 && count < this.size; count++) {
            this.values[current] /= divisor;
            current = this.nextIndices[current];
        }
    }

    /**
     * Returns the variable's coefficient, or 0 when it has no term.
     */
    public float getValue(SolverVariable solverVariable) {
        int current = this.head;
        for (int count = 0; current != -1 && count < this.size; count++) {
            if (this.variableIds[current] == solverVariable.id) {
                return this.values[current];
            }
            current = this.nextIndices[current];
        }
        return 0.0f;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * Returns the variable at a list position counted from head in id order. Each call walks from
     * the start, so reading every position costs quadratic time; out-of-range positions give null.
     */
    public SolverVariable getVariable(int position) {
        int current = this.head;
        for (int count = 0; current != -1 && count < this.size; count++) {
            if (count == position) {
                return this.cache.indexedVariables[this.variableIds[current]];
            }
            current = this.nextIndices[current];
        }
        return null;
    }

    /**
     * Coefficient at a list position, found by the same walk; out of range gives 0.
     */
    public float getValueAt(int position) {
        int current = this.head;
        for (int count = 0; current != -1 && count < this.size; count++) {
            if (count == position) {
                return this.values[current];
            }
            current = this.nextIndices[current];
        }
        return 0.0f;
    }

    public void invert() {
        int current = this.head;
        for (int count = 0; current != -1 && count < this.size; count++) {
            this.values[current] *= -1.0f;
            current = this.nextIndices[current];
        }
    }

    /**
     * Sets the coefficient exactly, with no near-zero snapping, and 0 removes the term with
     * unregistering. An existing term only has its value replaced, leaving usageCount and
     * registration unchanged; a new term is inserted the same way as in addVariable.
     */
    public void put(SolverVariable variable, float value) {
        if (value == 0.0f) {
            remove(variable, true);
            return;
        }
        int first = this.head;
        if (first == -1) {
            this.head = 0;
            this.values[0] = value;
            this.variableIds[0] = variable.id;
            this.nextIndices[0] = -1;
            variable.usageCount++;
            variable.addToRow(row);
            this.size++;
            if (!this.wrapped) {
                this.tail++;
                if (this.tail >= this.variableIds.length) {
                    this.wrapped = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
            return;
        }
        int current = this.head;
        int previous = -1;
        for (int count = 0; current != -1 && count < this.size; count++) {
            int[] ids = this.variableIds;
            int currentId = ids[current];
            int targetId = variable.id;
            if (currentId == targetId) {
                this.values[current] = value;
                return;
            }
            if (ids[current] < targetId) {
                previous = current;
            }
            current = this.nextIndices[current];
        }
        int lastTail = this.tail;
        int slot = lastTail + 1;
        if (this.wrapped) {
            int[] ids = this.variableIds;
            if (ids[lastTail] == -1) {
                slot = lastTail;
            } else {
                slot = ids.length;
            }
        }
        int[] currentIds = this.variableIds;
        if (slot >= currentIds.length && this.size < currentIds.length) {
            int index = 0;
            while (true) {
                int[] searchIds = this.variableIds;
                if (index >= searchIds.length) {
                    break;
                }
                if (searchIds[index] == -1) {
                    slot = index;
                    break;
                }
                index++;
            }
        }
        if (slot >= currentIds.length) {
            int length = currentIds.length;
            slot = length;
            this.capacity *= 2;
            this.wrapped = false;
            this.tail = length - 1;
            this.values = Arrays.copyOf(this.values, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variableIds[slot] = variable.id;
        this.values[slot] = value;
        if (previous != -1) {
            int[] next = this.nextIndices;
            next[slot] = next[previous];
            next[previous] = slot;
        } else {
            this.nextIndices[slot] = this.head;
            this.head = slot;
        }
        variable.usageCount++;
        variable.addToRow(row);
        int newSize = this.size + 1;
        this.size = newSize;
        if (!this.wrapped) {
            this.tail++;
        }
        int[] updatedIds = this.variableIds;
        // Unlike addVariable, put also enters wrapped mode once size reaches the array length.
        if (newSize >= updatedIds.length) {
            this.wrapped = true;
        }
        if (this.tail >= updatedIds.length) {
            this.wrapped = true;
            this.tail = updatedIds.length - 1;
        }
    }

    /**
     * Unlinks the variable's term, marks its slot id -1 and returns the old coefficient, or 0 when
     * the variable is absent.
     */
    public float remove(SolverVariable variable, boolean unregister) {
        int current = this.head;
        if (current == -1) {
            return 0.0f;
        }
        int count = 0;
        int previous = -1;
        while (true) {
            if (current == -1 || count >= this.size) {
                break;
            }
            if (this.variableIds[current] == variable.id) {
                if (current == this.head) {
                    this.head = this.nextIndices[current];
                } else {
                    int[] next = this.nextIndices;
                    next[previous] = next[current];
                }
                if (unregister) {
                    variable.removeFromRow(this.row);
                }
                variable.usageCount--;
                this.size--;
                this.variableIds[current] = -1;
                // When wrapped, tail points at the freed slot so the next insertion reuses it
                // instead of growing.
                if (this.wrapped) {
                    this.tail = current;
                }
                return this.values[current];
            }
            previous = current;
            current = this.nextIndices[current];
            count++;
        }
        return 0.0f;
    }

    /**
     * Substitutes linearRow's definition: takes this row's coefficient c of linearRow.variable,
     * removes that term, then adds each of linearRow's terms times c. Example: 2x here, with x
     * defined by 3a - b, becomes 6a - 2b. Returns c so the caller can scale the constant.
     */
    public float updateFromRow(LinearRow linearRow, boolean unregister) {
        ArrayRow arrayRow = linearRow.arrayRow;
        float value = getValue(linearRow.variable);
        remove(linearRow.variable, unregister);
        int otherSize = arrayRow.getSize();
        for (int index = 0; index < otherSize; index++) {
            SolverVariable variable = arrayRow.getVariable(index);
            addVariable(variable, arrayRow.getValue(variable) * value, unregister);
        }
        return value;
    }

    @Override
    public String toString() {
        int current = this.head;
        String str = "";
        for (int count = 0; current != -1 && count < this.size; count++) {
            String prefix = StringUtils.concat(str, " -> ") + this.values[current] + " : ";
            str = prefix + this.cache.indexedVariables[this.variableIds[current]];
            current = this.nextIndices[current];
        }
        return str;
    }
}
