#!/usr/bin/env python3
"""Writes R.java for each AAR package with only the names in its R.txt, their values read
from the app's R (aapt linked every AAR's resources into the app package)."""
import os, re, sys

gen, aars = sys.argv[1], sys.argv[2]
app = open(os.path.join(gen, 'com/zenlelix/rocket/R.java')).read()
values = {}
for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', app, re.S):
    for name, val in re.findall(r'public static final int (\w+)\s*=\s*([^;]+);', body):
        values[(cls, name)] = val.strip()
    for name, val in re.findall(r'public static final int\[\] (\w+)\s*=\s*\{(.*?)\};', body, re.S):
        values[(cls, name + '[]')] = '{' + ' '.join(val.split()) + '}'
done = set()
for d in sorted(os.listdir(aars)):
    manifest, rtxt = os.path.join(aars, d, 'AndroidManifest.xml'), os.path.join(aars, d, 'R.txt')
    if not (os.path.exists(manifest) and os.path.exists(rtxt)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    if pkg in done or os.path.exists(os.path.join(gen, pkg.replace('.', '/'), 'R.java')):
        continue
    done.add(pkg)
    classes = {}
    for line in open(rtxt):
        parts = line.split()
        if len(parts) < 3:
            continue
        kind, cls, name = parts[0], parts[1], parts[2]
        key = (cls, name + '[]') if kind == 'int[]' else (cls, name)
        if key not in values:
            continue
        decl = f'public static final int[] {name} = {values[key]};' if kind == 'int[]' else f'public static final int {name} = {values[key]};'
        classes.setdefault(cls, []).append(decl)
    out = [f'package {pkg};', '', 'public final class R {']
    for cls, decls in classes.items():
        out.append(f'  public static final class {cls} {{')
        out += ['    ' + x for x in decls]
        out.append('  }')
    out.append('}')
    path = os.path.join(gen, pkg.replace('.', '/'))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, 'R.java'), 'w').write('\n'.join(out) + '\n')
