package app.core;

/**
 * One-argument function that puts the given string into one InfoPanel text view, chosen by
 * selector.
 */
public final class TextBinder extends xJ implements Ey {
    public final int selector;
    public final InfoPanel target;

    public TextBinder(InfoPanel panel, int i) {
        super(1);
        this.selector = i;
        this.target = panel;
    }

    @Override
    public final Object b(Object obj) {
        // 0, 1 and 2 pick the first, second and third value views. Any other selector sets the
        // label.
        switch (this.selector) {
            case 0:
                String it = (String) obj;
                fG.j(it, "it");
                this.target.firstValueView.setText(it);
                return uq0.a;
            case 1:
                String it2 = (String) obj;
                fG.j(it2, "it");
                this.target.secondValueView.setText(it2);
                return uq0.a;
            case 2:
                String it3 = (String) obj;
                fG.j(it3, "it");
                this.target.thirdValueView.setText(it3);
                return uq0.a;
            default:
                String it4 = (String) obj;
                fG.j(it4, "it");
                this.target.labelView.setText(it4);
                return uq0.a;
        }
    }
}
