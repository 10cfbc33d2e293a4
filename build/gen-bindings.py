#!/usr/bin/env python3
"""Makes what Android's view binding would generate: one <Name>Binding class per layout in LAYOUT_DIR
(name from the layout's file name), with a field per view id (camel case, typed by its tag; an
<include> with an id is a nested binding), inflate / bind / getRoot. A binding that the first commit
already holds (in KEPT_DIR) is left alone. Usage: gen-bindings.py LAYOUT_DIR KEPT_DIR OUT_DIR"""
import os, re, sys, xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
T = '{http://schemas.android.com/tools}'
PLAIN = {'View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'}
layout_dir, kept_dir, out = sys.argv[1:4]
camel = lambda s, up: (lambda w: (w[0] if not up else w[0][:1].upper() + w[0][1:]) + ''.join(x[:1].upper() + x[1:] for x in w[1:]))(s.split('_'))
binding = lambda layout: camel(layout, True) + 'Binding'


def java_type(tag):
    if '.' in tag:
        return tag.replace('$', '.')
    if tag in PLAIN:
        return 'android.view.' + tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return 'android.widget.' + tag


def views(node, root):
    if node is not root:
        vid = (node.get(A + 'id') or '').split('/')[-1]
        if node.get(A + 'id', '').startswith('@+id/') or node.get(A + 'id', '').startswith('@id/'):
            if node.tag == 'include':
                # tools:viewBindingType names a hand-written binding of a layout (one no layout name gives)
                yield vid, node.get(T + 'viewBindingType') or binding(node.get('layout').split('/')[-1]), True
            elif node.tag in ('fragment', 'requestFocus', 'tag'):
                if node.tag == 'fragment':
                    yield vid, 'android.view.View', False
            else:
                yield vid, java_type(node.tag), False
    for child in node:
        yield from views(child, root)


os.makedirs(out, exist_ok=True)
kept = {f[:-5] for f in os.listdir(kept_dir) if f.endswith('.java')} if os.path.isdir(kept_dir) else set()
for f in sorted(os.listdir(layout_dir)):
    if not f.endswith('.xml'):
        continue
    name = binding(f[:-4])
    if name in kept:
        continue
    root = ET.parse(os.path.join(layout_dir, f)).getroot()
    rtype = 'android.view.View' if root.tag == 'merge' else java_type(root.tag)
    fields, seen = [], set()
    rid = (root.get(A + 'id') or '').split('/')[-1]
    if rid:
        fields.append((camel(rid, False), rtype, rid, 'root'))
        seen.add(rid)
    for vid, typ, inc in views(root, root):
        if vid in seen:
            continue
        seen.add(vid)
        fields.append((camel(vid, False), typ, vid, 'include' if inc else 'view'))
    decl = ''.join(f'    public final {t} {n};\n' for n, t, _, _ in fields)
    init = ''
    for n, t, vid, kind in fields:
        if kind == 'root':
            init += f'        this.{n} = ({t}) rootView;\n'
        elif kind == 'include':
            init += f'        this.{n} = {t}.bind(rootView.findViewById(R.id.{vid}));\n'
        else:
            init += f'        this.{n} = rootView.findViewById(R.id.{vid});\n'
    src = f'''package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** View binding of layout/{f}, made by the build (build/gen-bindings.py). */
public final class {name} implements ViewBinding {{
    private final {rtype} rootView;
{decl}
    private {name}({rtype} rootView) {{
        this.rootView = rootView;
{init}    }}

    @Override
    public {rtype} getRoot() {{
        return rootView;
    }}

    public static {name} inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}

    public static {name} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
        View root = inflater.inflate(R.layout.{f[:-4]}, parent, false);
        if (attachToParent) {{
            parent.addView(root);
        }}
        return bind(root);
    }}

    public static {name} bind(View rootView) {{
        return new {name}(({rtype}) rootView);
    }}
}}
'''
    with open(os.path.join(out, name + '.java'), 'w') as o:
        o.write(src)
