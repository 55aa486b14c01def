/*
 * Stores one row's sparse coefficients as a singly linked list threaded through three parallel
 * arrays, where a slot index ties together a variable id, its value and the next link. The insert
 * methods keep the list in ascending id order. Reads walk from head along nextIndices, capped at
 * size steps. Inserts and removals adjust the variable's usageCount and call its addToRow or
 * removeFromRow with owner. removeVariable marks a freed slot with id -1, and such slots are
 * reused before the arrays grow. tail and hasCleared track where the next free slot is likely to
 * be.
 */
package unnamed;

import java.util.Arrays;

public final class pj implements LinearSystemRow.VariableRow {
    public final LinearSystemRow owner;
    public final BD cache;

    /**
     * Number of linked entries; every walk stops after this many steps even if nextIndices would
     * continue.
     */
    public int size = 0;
    /**
     * Tracks the array length and doubles together with the three arrays when no free slot is
     * left.
     */
    public int capacity = 8;

    /**
     * Parallel slot-indexed arrays: variableIds holds the id, or -1 once removed; values holds the
     * coefficient; nextIndices holds the next slot in the list, with -1 at the end.
     */
    public int[] variableIds = new int[capacity];
    public int[] nextIndices = new int[capacity];
    public float[] values = new float[capacity];

    /**
     * head is the first slot of the list, or -1 when the list is empty. tail is the highest slot
     * handed out so far until the arrays fill; after that it points at the most recently freed
     * slot.
     */
    public int head = -1;
    public int tail = -1;
    /**
     * Set once tail runs past the last array slot, or in putVariable once size reaches the length.
     * From then on new slots come from freed ones or from growth rather than from tail + 1.
     */
    public boolean hasCleared = false;

    public pj(LinearSystemRow owner, BD cache) {
        this.owner = owner;
        this.cache = cache;
    }

    @Override
    public final int getCurrentSize() {
        return size;
    }

    @Override
    public final String toString() {
        // Appends " -> value : variable" for each entry in list order, starting at head; an empty
        // row gives an empty string.
        String result = "";
        int current = head;
        int index = 0;

        while (current != -1 && index < size) {
            result += " -> ";
            result += values[current] + " : ";
            result += cache.indexedVariables[variableIds[current]];
            current = nextIndices[current];
            index++;
        }

        return result;
    }

    @Override
    public final Zg3 getVariable(int index) {
        // Finds the entry at list position index, not array slot index, by walking from head, so
        // positions follow ascending id order. A negative index or one of at least size returns
        // null.
        int current = head;
        int currentIndex = 0;

        while (current != -1 && currentIndex < size) {
            if (currentIndex == index) {
                return cache.indexedVariables[variableIds[current]];
            }
            current = nextIndices[current];
            currentIndex++;
        }

        return null;
    }

    @Override
    public final boolean contains(Zg3 variable) {
        // Matches by id, so a different object with the same id counts as present.
        int current = head;
        int index = 0;

        while (current != -1 && index < size) {
            if (variableIds[current] == variable.id) {
                return true;
            }
            current = nextIndices[current];
            index++;
        }

        return false;
    }

    @Override
    public final void negateAll() {
        // Flips the sign of every stored value in place and leaves the ids and links untouched.
        int current = head;
        int index = 0;

        while (current != -1 && index < size) {
            values[current] *= -1f;
            current = nextIndices[current];
            index++;
        }
    }

    @Override
    public final void divideAll(float divisor) {
        // Divides each value in place; under float rules a zero divisor produces infinite or NaN
        // values.
        int current = head;
        int index = 0;

        while (current != -1 && index < size) {
            values[current] /= divisor;
            current = nextIndices[current];
            index++;
        }
    }

    @Override
    public final void clear() {
        // Detaches every listed variable from owner through removeFromRow, then resets the list to
        // empty. Old slot contents stay in the arrays but become unreachable once head is -1.
        int current = head;
        int index = 0;

        while (current != -1 && index < size) {
            Zg3 variable = cache.indexedVariables[variableIds[current]];
            if (variable != null) {
                variable.removeFromRow(owner);
            }

            current = nextIndices[current];
            index++;
        }

        head = -1;
        tail = -1;
        hasCleared = false;
        size = 0;
    }

    @Override
    public final float updateFromRow(LinearSystemRow row, boolean flag) {
        // Substitutes row into this one. It takes this row's coefficient c of row.variable,
        // removes that entry, then adds c times each of row's entries. Example: with this = 2x +
        // y, row.variable x and row = 3z - y, the result is y - 2y + 6z, which is -y + 6z, and 2
        // is returned. If row.variable is absent, c is 0 and every product falls under
        // addVariable's 0.001 cutoff, so nothing changes.
        float variableValue = get(row.variable);
        removeVariable(row.variable, flag);
        LinearSystemRow.VariableRow rowVariables = row.variables;
        int rowSize = rowVariables.getCurrentSize();

        for (int i = 0; i < rowSize; i++) {
            Zg3 currentVariable = rowVariables.getVariable(i);
            float rowVariableValue = rowVariables.get(currentVariable);
            addVariable(currentVariable, rowVariableValue * variableValue, flag);
        }

        return variableValue;
    }

    @Override
    public final void addVariable(Zg3 newVariable, float newValue, boolean removeFromOwner) {
        // Values strictly between -0.001 and 0.001 count as zero and are dropped, so tiny updates
        // never create entries.
        if (newValue > -0.001f && newValue < 0.001f)
            return;

        // When the list is empty, the new entry takes slot 0 and forms the whole list, and tail
        // advances by one.
        if (head == -1) {
            head = 0;
            values[head] = newValue;
            variableIds[head] = newVariable.id;
            nextIndices[head] = -1;

            newVariable.usageCount++;
            newVariable.addToRow(owner);
            size++;

            if (!hasCleared) {
                tail++;
                if (tail >= variableIds.length) {
                    hasCleared = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int current = head;
        int previous = -1;
        int index = 0;

        // During the walk, previous ends as the last node whose id is below the new id. That node
        // is the insertion point that keeps the list in ascending order.
        while (current != -1 && index < size) {
            if (variableIds[current] == newVariable.id) {
                // An existing entry accumulates the value. A sum that lands within 0.001 of zero
                // unlinks the entry rather than storing a near-zero coefficient; for example, 0.5
                // plus -0.4995 gives 0.0005, which snaps to 0 and is removed.
                float sum = values[current] + newValue;

                if (sum > -0.001f && sum < 0.001f)
                    sum = 0f;

                values[current] = sum;

                if (sum == 0f) {
                    if (current == head) {
                        head = nextIndices[current];
                    } else {
                        nextIndices[previous] = nextIndices[current];
                    }

                    // removeFromOwner only controls the callback to the variable; size and
                    // usageCount drop either way.
                    if (removeFromOwner) {
                        newVariable.removeFromRow(owner);
                    }

                    if (hasCleared) {
                        tail = current;
                    }

                    newVariable.usageCount--;
                    size--;
                }

                return;
            }

            if (variableIds[current] < newVariable.id) {
                previous = current;
            }

            current = nextIndices[current];
            index++;
        }

        // Slot choice normally takes the slot after tail. Once hasCleared is set, it reuses tail
        // if that slot was freed, and otherwise scans for any -1 id. The arrays grow only when
        // size already equals their length.
        int freeSlot = tail + 1;

        if (hasCleared) {
            if (variableIds[tail] != -1) {
                freeSlot = variableIds.length;
            } else {
                freeSlot = tail;
            }
        }

        if (freeSlot >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    freeSlot = i;
                    break;
                }
            }
        }

        // Growth doubles capacity, copies all three arrays and takes the first new slot. Example:
        // with all 8 slots in use, freeSlot becomes 8 and capacity 16, and tail is set to 7 so
        // that the increment below moves it to 8.
        if (freeSlot >= variableIds.length) {
            freeSlot = variableIds.length;
            capacity *= 2;
            hasCleared = false;
            tail = freeSlot - 1;

            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }

        variableIds[freeSlot] = newVariable.id;
        values[freeSlot] = newValue;

        // Splices the entry in after previous, or at the front when no listed id is smaller.
        if (previous != -1) {
            nextIndices[freeSlot] = nextIndices[previous];
            nextIndices[previous] = freeSlot;
        } else {
            nextIndices[freeSlot] = head;
            head = freeSlot;
        }

        newVariable.usageCount++;
        newVariable.addToRow(owner);
        size++;

        if (!hasCleared) {
            tail++;
        }

        // Once tail passes the last slot, free-slot reuse takes over and tail is pinned to the
        // final index.
        if (tail >= variableIds.length) {
            hasCleared = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public final float get(Zg3 variable) {
        // Returns the value stored for the variable's id, or 0 when it is absent, so an absent
        // variable reads the same as a zero coefficient.
        int current = head;
        int index = 0;

        while (current != -1 && index < size) {
            if (variableIds[current] == variable.id) {
                return values[current];
            }
            current = nextIndices[current];
            index++;
        }

        return 0f;
    }

    @Override
    public final float getValueAt(int index) {
        // Uses the same positional walk as getVariable, so getVariable(i) and getValueAt(i)
        // describe the same entry; an out-of-range index gives 0.
        int current = head;
        int i = 0;

        while (current != -1 && i < size) {
            if (i == index) {
                return values[current];
            }
            current = nextIndices[current];
            i++;
        }

        return 0f;
    }

    @Override
    public final void putVariable(Zg3 variable, float newValue) {
        // Unlike addVariable, the new value replaces the old one, and only an exact 0 removes the
        // entry; small nonzero values are kept.
        if (newValue == 0f) {
            removeVariable(variable, true);
            return;
        }

        if (head == -1) {
            head = 0;
            values[head] = newValue;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;

            variable.usageCount++;
            variable.addToRow(owner);
            size++;

            if (!hasCleared) {
                tail++;
                if (tail >= variableIds.length) {
                    hasCleared = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int current = head;
        int previous = -1;
        int index = 0;

        while (current != -1 && index < size) {
            // An existing id is overwritten in place, with no callbacks and no change to
            // usageCount.
            if (variableIds[current] == variable.id) {
                values[current] = newValue;
                return;
            }

            if (variableIds[current] < variable.id) {
                previous = current;
            }

            current = nextIndices[current];
            index++;
        }

        // Slot choice and growth follow the same steps as in addVariable.
        int freeSlot = tail + 1;

        if (hasCleared) {
            if (variableIds[tail] != -1) {
                freeSlot = variableIds.length;
            } else {
                freeSlot = tail;
            }
        }

        if (freeSlot >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    freeSlot = i;
                    break;
                }
            }
        }

        if (freeSlot >= variableIds.length) {
            freeSlot = variableIds.length;
            capacity *= 2;
            hasCleared = false;
            tail = freeSlot - 1;

            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }

        variableIds[freeSlot] = variable.id;
        values[freeSlot] = newValue;

        if (previous != -1) {
            nextIndices[freeSlot] = nextIndices[previous];
            nextIndices[previous] = freeSlot;
        } else {
            nextIndices[freeSlot] = head;
            head = freeSlot;
        }

        variable.usageCount++;
        variable.addToRow(owner);
        size++;

        if (!hasCleared) {
            tail++;
        }

        // A full array also sets hasCleared here, which addVariable does not do.
        if (size >= variableIds.length) {
            hasCleared = true;
        }

        if (tail >= variableIds.length) {
            hasCleared = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public final float removeVariable(Zg3 variable, boolean removeFromOwner) {
        int current = head;

        if (current == -1) {
            return 0f;
        }
        int previous = -1;
        int index = 0;

        // Here previous tracks every visited node, because unlinking needs the immediate
        // predecessor rather than the insertion point.
        while (current != -1 && index < size) {
            if (variableIds[current] == variable.id) {
                if (current == head) {
                    head = nextIndices[current];
                } else {
                    nextIndices[previous] = nextIndices[current];
                }

                if (removeFromOwner) {
                    variable.removeFromRow(owner);
                }
                variable.usageCount--;
                size--;
                // Marking the slot -1 lets the free-slot scans in the insert methods find and
                // reuse it. When hasCleared is set, tail also points here for the next insert.
                variableIds[current] = -1;

                if (hasCleared) {
                    tail = current;
                }
                // Returns the removed coefficient, which is still intact because only the id was
                // cleared; an absent variable returns 0.
                return values[current];
            }
            previous = current;
            current = nextIndices[current];
            index++;
        }
        return 0f;
    }
}
