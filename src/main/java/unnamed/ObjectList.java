/*
 * A growable array list of non-null objects that grows by a fixed step rather than doubling.
 * indexOf and remove compare by identity, while contains uses equals. When duplicates are
 * disallowed, add and insert refuse an element already present by identity. Removal shifts later
 * elements down and clears the freed slot, so no stale reference is left behind.
 */
package unnamed;

public final class ObjectList
{
    /**
     * Both defaults are set to 10 in the static block and used by the no-argument constructor.
     */
    private static int defaultCapacity;
    private static int defaultGrowth;
    private Object[]   elements;
    private int        size;
    private boolean    allowDuplicates;
    private int        growth = ObjectList.defaultGrowth;

    public ObjectList() {
        this(ObjectList.defaultCapacity, ObjectList.defaultGrowth, true);
    }
    
    public ObjectList(final int capacity, final int growth, final boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
        this.growth = growth;
        this.elements = new Object[capacity];
        this.size = 0;
    }
    
    public final int size() {
        return this.size;
    }
    
    public final boolean isEmpty() {
        boolean empty;
        if (this.size == 0) {
            empty = true;
        }
        else {
            empty = false;
        }
        return empty;
    }
    
    /**
     * Nulls only the used slots, from the end down, and keeps the array's capacity.
     */
    public final void clear() {
        int size = this.size;
        while (--size >= 0) {
            this.elements[size] = null;
        }
        this.size = 0;
    }
    
    public final void reset() {
        this.clear();
    }
    
    // Replaces the backing array with a tightly sized copy in the same order.
    public final void trimToSize() {
        final Object[] array = new Object[this.size];
        for (int n = 0; n < this.size; array[n] = this.elements[n], ++n);
        this.elements = array;
    }
    
    /**
     * Each element goes through add, so a null element throws and the duplicate rule applies one
     * element at a time; with duplicates disallowed, some may be skipped.
     */
    public final void addAll(final ObjectList list) {
        if (list == null) {
            throw new IllegalArgumentException("cannot add null!");
        }
        if (list != null && list.size > 0) {
            for (int size = list.size, i = 0; i < size; ++i) {
                this.add(list.elements[i]);
            }
        }
    }
    
    /**
     * Growth example: with capacity 10 and growth 10, the eleventh add copies the contents into a
     * 20-slot array.
     */
    public final boolean add(final Object element) {
        if (element == null) {
            throw new IllegalArgumentException("cannot add null!");
        }
        if (!this.allowDuplicates && this.indexOf(element) != -1) {
            return false;
        }
        if (this.size == this.elements.length) {
            final Object[] elements = new Object[this.elements.length + this.growth];
            System.arraycopy(this.elements, 0, elements, 0, this.size);
            this.elements = elements;
        }
        this.elements[this.size++] = element;
        return true;
    }
    
    /**
     * An index at or past size is ignored instead of extending the list.
     */
    public final void set(final int index, final Object element) {
        if (index < this.size) {
            this.elements[index] = element;
        }
    }
    
    public final void setAt(final Object element, final int index) {
        this.set(index, element);
    }
    
    /**
     * Elements from index onward move up one slot, starting from the last, so nothing is
     * overwritten: inserting x at 1 into [a, b, c] gives [a, x, b, c].
     */
    public final void insert(final int index, final Object element) {
        if (this.allowDuplicates || this.indexOf(element) == -1) {
            if (this.size == this.elements.length) {
                final Object[] elements = new Object[this.elements.length + this.growth];
                System.arraycopy(this.elements, 0, elements, 0, this.size);
                this.elements = elements;
            }
            for (int n = this.size; n > index; --n) {
                this.elements[n] = this.elements[n - 1];
            }
            ++this.size;
            this.elements[index] = element;
        }
    }
    
    /**
     * Calls equals on each stored element with the argument, so it can match an equal but distinct
     * object that indexOf would miss.
     */
    public final boolean contains(final Object element) {
        for (int n = 0; n < this.size; ++n) {
            if (this.elements[n].equals(element)) {
                return true;
            }
        }
        return false;
    }
    
    public final int indexOf(final Object element) {
        for (int n = 0; n < this.size; ++n) {
            if (this.elements[n] == element) {
                return n;
            }
        }
        return -1;
    }
    
    public final Object get(final int index) {
        return this.elements[index];
    }
    
    public final Object getAt(final int index) {
        return this.elements[index];
    }
    
    /**
     * peek and pop work on the last element, so the list also serves as a stack; both give null
     * when the list is empty.
     */
    public final Object peek() {
        if (this.size <= 0) {
            return null;
        }
        return this.elements[this.size - 1];
    }
    
    public final Object first() {
        return this.elements[0];
    }
    
    public final void append(final Object element) {
        this.add(element);
    }
    
    public final Object pop() {
        if (this.size > 0) {
            return this.elements[--this.size];
        }
        return null;
    }
    
    public final boolean remove(final Object element) {
        for (int n = 0; n < this.size; ++n) {
            if (this.elements[n] == element) {
                this.removeAt(n);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Out-of-range indexes are ignored. Removing index 1 from [a, b, c] shifts c down to give [a,
     * c] and nulls the old last slot.
     */
    public final void removeAt(final int index) {
        if (0 <= index && index < this.size) {
            if (index != this.size - 1) {
                for (int i = index + 1; i < this.size; ++i) {
                    this.elements[i - 1] = this.elements[i];
                }
            }
            this.elements[--this.size] = null;
        }
    }
    
    public final Object[] toArray() {
        final Object[] array = new Object[this.size];
        System.arraycopy(this.elements, 0, array, 0, this.size);
        return array;
    }
    
    /**
     * The target array must hold at least size elements; the return value is how many were copied.
     */
    public final int copyTo(final Object[] array) {
        int size;
        System.arraycopy(this.elements, 0, array, 0, size = this.size);
        return size;
    }
    
    static {
        ObjectList.defaultCapacity = 10;
        ObjectList.defaultGrowth = 10;
    }
}
