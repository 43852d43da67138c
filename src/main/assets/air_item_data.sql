INSERT INTO air_item VALUES (1, 'Granadas', 'Grenades');
INSERT INTO air_item VALUES (2, 'Bandera', 'Flag');
INSERT INTO air_item VALUES (3, 'Radio', 'Radio');
INSERT INTO air_item VALUES (4, 'Granada de humo', 'Smoke grenade');
INSERT INTO air_item VALUES (5, 'Cronometro', 'Stopwatch');
INSERT INTO air_item VALUES (6, 'Blancos', 'Targets');
