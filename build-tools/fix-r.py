"""Adds R.styleable.ColorStateListItem_android_lStar (dropped for aapt v1) back to every R.java.
Usage: fix-r.py GENERATED_DIR AARS_DIR"""
import os
import re
import sys

gen, aars = sys.argv[1], sys.argv[2]
for dirpath, _, names in os.walk(gen):
    for name in names:
        if name != "R.java":
            continue
        path = os.path.join(dirpath, name)
        text = open(path, encoding="utf-8").read()
        if "ColorStateListItem_android_lStar" in text or "ColorStateListItem_alpha" not in text:
            continue
        m = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\d+);', text)
        if not m:
            continue
        text = re.sub(r'(\n(\s*)public static final int ColorStateListItem_alpha\s*=)',
                      lambda a: f"\n{a.group(2)}public static final int ColorStateListItem_android_lStar = {m.group(1)};" + a.group(1),
                      text, count=1)
        open(path, "w", encoding="utf-8").write(text)
