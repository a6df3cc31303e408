# Makes appcompat-v7 24.2.0 usable beside androidx appcompat 1.3.1 in one aapt link.
#   support_extra.py res <aars> <out-res> : writes <out-res> with
#     - the support resources whose names the androidx table lacks (so every R field exists), and
#     - every support layout copied as sup_<name> (layouts name classes: androidx layouts give
#       androidx.appcompat.widget.* where the support code casts to android.support.v7.widget.*).
#   support_extra.py fix-r <gen> : points android.support.v7.appcompat.R.layout.X at sup_X.
import os, re, shutil, sys, glob
import xml.etree.ElementTree as ET

def res(aars, out):
    sup = set()
    for l in open(f'{aars}/appcompat-v7/R.txt'):
        t = l.split()
        if t[1] != 'styleable': sup.add((t[1], t[2]))
    have = set()
    for r in glob.glob(f'{aars}/*/R.txt'):
        if r.split('/')[-2] in ('appcompat-v7', 'ucrop'): continue  # both list the support res
        for l in open(r):
            t = l.split()
            if len(t) > 2: have.add((t[1], t[2]))
    miss = sup - have
    shutil.rmtree(out, ignore_errors=True)
    src = f'{aars}/appcompat-v7/res'
    n = 0
    for d in os.listdir(src):
        base = d.split('-')[0]
        for f in os.listdir(f'{src}/{d}'):
            name = f.split('.')[0]
            if base == 'layout':
                os.makedirs(f'{out}/{d}', exist_ok=True)
                text = open(f'{src}/{d}/{f}', encoding='utf-8').read()
                text = re.sub(r'@layout/', '@layout/sup_', text)
                open(f'{out}/{d}/sup_{f}', 'w', encoding='utf-8').write(text)
                n += 1
            elif base in ('drawable', 'color', 'anim', 'menu') and (base, name) in miss:
                os.makedirs(f'{out}/{d}', exist_ok=True)
                shutil.copy(f'{src}/{d}/{f}', f'{out}/{d}/{f}')
                n += 1
            elif base == 'values':
                tree = ET.parse(f'{src}/{d}/{f}')
                keep = []
                for e in tree.getroot():
                    typ = e.get('type') if e.tag == 'item' else e.tag
                    nm = (e.get('name') or '').replace('.', '_')
                    if typ in ('declare-styleable', 'attr'): continue
                    if (typ, nm) in miss: keep.append(e)
                if keep:
                    os.makedirs(f'{out}/{d}', exist_ok=True)
                    r = ET.Element('resources'); r.extend(keep)
                    ET.ElementTree(r).write(f'{out}/{d}/support_extra.xml', encoding='utf-8', xml_declaration=True)
                    n += len(keep)
    print(f'support-extra: {len(miss)} names androidx lacks, {n} resources written')

def fix_r(gen):
    p = f'{gen}/android/support/v7/appcompat/R.java'
    s = open(p, encoding='utf-8').read()
    m = re.search(r'(public static final class layout \{)(.*?)(\n    \})', s, re.S)
    body = m.group(2)
    vals = dict(re.findall(r'public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', body))
    def sub(mm):
        name = mm.group(2)
        if not name.startswith('sup_') and 'sup_' + name in vals:
            return f'{mm.group(1)}{name}={vals["sup_" + name]};'
        return mm.group(0)
    body2 = re.sub(r'(public static (?:final )?int )(\w+)\s*=\s*(0x[0-9a-fA-F]+);', sub, body)
    s = s[:m.start(2)] + body2 + s[m.end(2):]
    open(p, 'w', encoding='utf-8').write(s)
    print('support R.layout fields now point at sup_ layouts')

if sys.argv[1] == 'res': res(sys.argv[2], sys.argv[3])
else: fix_r(sys.argv[2])
