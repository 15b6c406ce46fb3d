/*
 * Rewrites compiled class files in place so that their references to old support-library types
 * point at the matching androidx and material types. main takes a classes directory and one or
 * more package paths under it. It collects every .class file below each package path and sends
 * each one through ASM's ClassRemapper. That Remapper asks the static map method about every
 * internal class name it meets. map is a plain name lookup, and no state is kept from one class to
 * the next.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Does what Android's jetifier does for the few library classes built against the old support
 * library (ARouter, SmartRefreshLayout): rewrites their android.support references to the androidx classes.
 * Usage: java -cp asm.jar:asm-commons.jar Jetify.java CLASSES_DIR PACKAGE_PATH...
 */
public class Jetify {
    /**
     * Takes an internal name with slashes. For example, android/support/annotation/NonNull becomes
     * androidx/annotation/NonNull by swapping the prefix. Every other name needs an exact case
     * below. Anything unmatched comes back unchanged, including names already in androidx form, so
     * a second run over the same files changes nothing.
     */
    static String map(String name) {
        if (name.startsWith("android/support/annotation/")) {
            return "androidx/annotation/" + name.substring("android/support/annotation/".length());
        }
        switch (name) {
            case "android/support/v4/app/ActivityCompat": return "androidx/core/app/ActivityCompat";
            case "android/support/v4/app/ActivityOptionsCompat": return "androidx/core/app/ActivityOptionsCompat";
            case "android/support/v4/app/Fragment": return "androidx/fragment/app/Fragment";
            case "android/support/v4/content/ContextCompat": return "androidx/core/content/ContextCompat";
            case "android/support/v4/view/NestedScrollingChild": return "androidx/core/view/NestedScrollingChild";
            case "android/support/v4/view/NestedScrollingChildHelper": return "androidx/core/view/NestedScrollingChildHelper";
            case "android/support/v4/view/NestedScrollingParent": return "androidx/core/view/NestedScrollingParent";
            case "android/support/v4/view/NestedScrollingParentHelper": return "androidx/core/view/NestedScrollingParentHelper";
            case "android/support/v4/view/ScrollingView": return "androidx/core/view/ScrollingView";
            case "android/support/v4/view/ViewCompat": return "androidx/core/view/ViewCompat";
            case "android/support/v4/view/ViewPager": return "androidx/viewpager/widget/ViewPager";
            case "android/support/v4/view/animation/FastOutSlowInInterpolator": return "androidx/interpolator/view/animation/FastOutSlowInInterpolator";
            case "android/support/v4/widget/NestedScrollView": return "androidx/core/widget/NestedScrollView";
            case "android/support/v7/widget/RecyclerView": return "androidx/recyclerview/widget/RecyclerView";
            case "android/support/design/widget/AppBarLayout": return "com/google/android/material/appbar/AppBarLayout";
            // A nested type has its own internal name with a dollar sign, so it needs its own
            // case; the case for the outer class does not cover it.
            case "android/support/design/widget/AppBarLayout$OnOffsetChangedListener": return "com/google/android/material/appbar/AppBarLayout$OnOffsetChangedListener";
            case "android/support/design/widget/CoordinatorLayout": return "androidx/coordinatorlayout/widget/CoordinatorLayout";
            default: return name;
        }
    }

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return Jetify.map(internalName);
            }
        };
        // args[0] is the classes root and is never walked itself. Each later argument is a package
        // path joined under it, and a path that is not a directory is skipped without any message.
        for (int i = 1; i < args.length; i++) {
            Path dir = Path.of(args[0], args[i]);
            if (!Files.isDirectory(dir)) {
                continue;
            }
            List<Path> classes;
            // The whole list is gathered and the walk is closed before any file is rewritten.
            try (Stream<Path> walk = Files.walk(dir)) {
                classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classes) {
                ClassReader reader = new ClassReader(Files.readAllBytes(p));
                // Flags 0 means ASM recomputes neither frames nor max stack sizes. Renaming types
                // changes neither of them, and ClassRemapper rewrites the type names inside frames
                // itself.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                Files.write(p, writer.toByteArray());
            }
        }
    }
}
