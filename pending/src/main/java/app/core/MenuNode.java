/*
 * A tree node that exposes a title and a condition, with indexed access to its children, their
 * titles and whether each can take focus.
 */
package app.core;

public interface MenuNode {
    MenuNode getChild(int index);

    int getChildCount();

    String getChildTitle(int index);

    NodeCondition getCondition();

    String getTitle();

    boolean isChildFocusable(int index);
}
