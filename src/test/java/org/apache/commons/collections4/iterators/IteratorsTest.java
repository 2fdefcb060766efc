/*
 * Checks the array, array list, object array and DOM node list iterators: the elements each one
 * walks, what reset does, and which exceptions come from running past the end, from remove or add,
 * and from bad bounds. drain collects whatever remains in an iterator, so each walk can be
 * compared with a list.
 */
package org.apache.commons.collections4.iterators;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class IteratorsTest {

    /**
     * Collects elements from the iterator's current place to its end, so a second call on the same
     * iterator gives an empty list.
     */
    private static <E> List<E> drain(Iterator<E> it) {
        List<E> out = new ArrayList<>();
        it.forEachRemaining(out::add);
        return out;
    }

    @Test
    void arrayIteratorWalksRangesOfAnyArrayAndRefusesBadBounds() {
        int[] ints = {1, 2, 3, 4};
        // Start 1 is inclusive and end 3 exclusive, so only indexes 1 and 2, holding 2 and 3, are
        // walked.
        ArrayIterator<Integer> it = new ArrayIterator<>(ints, 1, 3);
        assertEquals(Arrays.asList(2, 3), drain(it));
        assertThrows(NoSuchElementException.class, it::next);
        // reset goes back to the start index 1, not to index 0, so next gives 2 again.
        it.reset();
        assertEquals(2, it.next());
        // The same class walks an Object array and a char array, boxing each char. Given only a
        // start of 1, it runs to the array's end.
        assertEquals(Arrays.asList("a", "b"), drain(new ArrayIterator<>(new String[] {"a", "b"})));
        assertEquals(Arrays.asList('y'), drain(new ArrayIterator<>(new char[] {'x', 'y'}, 1)));
        assertThrows(UnsupportedOperationException.class, it::remove);
        // End 5 past length 4 and start -1 are out of bounds, while start 3 after end 2 throws
        // IllegalArgumentException instead.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new ArrayIterator<>(ints, 0, 5));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new ArrayIterator<>(ints, -1, 2));
        assertThrows(IllegalArgumentException.class, () -> new ArrayIterator<>(ints, 3, 2));
    }

    @Test
    void arrayListIteratorWalksBothWaysAndSetsTheLastReturned() {
        int[] ints = {10, 20, 30, 40};
        // With start 1, list indexes count from that start, so index 0 names the 20 at array index
        // 1.
        ArrayListIterator<Integer> it = new ArrayListIterator<>(ints, 1);
        // set needs a prior next or previous to name the element it replaces.
        assertThrows(IllegalStateException.class, () -> it.set(0));
        assertEquals(0, it.nextIndex());
        assertEquals(20, it.next());
        assertEquals(30, it.next());
        // After 20 at index 0 and 30 at index 1 are returned, the cursor sits between them and
        // index 2. So previousIndex is 1 and previous gives 30 again.
        assertEquals(1, it.previousIndex());
        assertEquals(30, it.previous());
        // This replaces the last returned element, the 30, by writing 33 into the int array itself
        // at array index 2.
        it.set(33);
        assertEquals(20, it.previous());
        // Relative index 0 has nothing before it, even though 10 lies before it in the array.
        assertFalse(it.hasPrevious());
        assertThrows(NoSuchElementException.class, it::previous);
        it.next();
        // reset also forgets the last returned element, so set fails again until next or previous
        // is called.
        it.reset();
        assertThrows(IllegalStateException.class, () -> it.set(0));
        // Only the slot written through set has changed.
        assertArrayEquals(new int[] {10, 20, 33, 40}, ints);
        assertThrows(UnsupportedOperationException.class, () -> it.add(1));
        assertThrows(UnsupportedOperationException.class, it::remove);
    }

    @Test
    void objectArrayIteratorWalksARangeAndRefusesBadBounds() {
        String[] words = {"a", "b", "c"};
        // The range rule is the same as ArrayIterator's: 1 to 3 exclusive gives b and c, and reset
        // returns to b.
        ObjectArrayIterator<String> it = new ObjectArrayIterator<>(words, 1, 3);
        assertEquals(Arrays.asList("b", "c"), drain(it));
        assertThrows(NoSuchElementException.class, it::next);
        it.reset();
        assertEquals("b", it.next());
        assertEquals(Arrays.asList("a", "b", "c"), drain(new ObjectArrayIterator<>(words)));
        assertThrows(UnsupportedOperationException.class, it::remove);
        // Start -1, end 4 past length 3, and start 4 on its own are out of bounds, while a start
        // after the end throws IllegalArgumentException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new ObjectArrayIterator<>(words, -1, 2));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new ObjectArrayIterator<>(words, 0, 4));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new ObjectArrayIterator<>(words, 4));
        assertThrows(IllegalArgumentException.class, () -> new ObjectArrayIterator<>(words, 2, 1));
    }

    @Test
    void nodeListIteratorWalksChildrenAndRefusesNull() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("root");
        Element first = doc.createElement("first");
        Element second = doc.createElement("second");
        root.appendChild(first);
        root.appendChild(second);
        // Built from a node, it walks that node's child nodes, in the same order as an iterator
        // built from getChildNodes.
        NodeListIterator it = new NodeListIterator(root);
        assertEquals(Arrays.asList(first, second), drain(it));
        assertThrows(NoSuchElementException.class, it::next);
        assertThrows(UnsupportedOperationException.class, it::remove);
        assertEquals(Arrays.asList(first, second), drain(new NodeListIterator(root.getChildNodes())));
        // The casts pick which constructor receives the null, and both throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new NodeListIterator((Node) null));
        assertThrows(NullPointerException.class, () -> new NodeListIterator((NodeList) null));
    }
}
