"""Makes the AARs' aapt2-era resources readable by Debian's aapt (v1). Usage: fix-aar-resources.py AARS_DIR"""
import os
import re
import sys

root = sys.argv[1]
macros = {}
files = []
for aar in sorted(os.listdir(root)):
    res = os.path.join(root, aar, "res")
    if not os.path.isdir(res):
        continue
    for folder in os.listdir(res):
        for name in os.listdir(os.path.join(res, folder)):
            if name.endswith(".xml"):
                path = os.path.join(res, folder, name)
                text = open(path, encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
                files.append((folder, path, text))

for folder, path, text in files:
    new = text
    if folder.startswith("values"):
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)                  # a
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)         # b
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)                                  # d
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>',
                     r'<item type="dimen" format="fraction" name="\1">\2</item>', new)                  # e
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", new)                                     # f
    else:
        new = new.replace('"@id/', '"@+id/')                                                             # c
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)         # d
    new = re.sub(r'\s*android:lStar="[^"]*"', "", new)                                                   # f
    new = re.sub(r'@android:color/system_[a-z0-9_]+', "#ff808080", new)                                 # g
    if new != text:
        open(path, "w", encoding="utf-8").write(new)
