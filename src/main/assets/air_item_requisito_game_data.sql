INSERT INTO air_item_requisito_game VALUES (1, 2);
INSERT INTO air_item_requisito_game VALUES (3, 3);
INSERT INTO air_item_requisito_game VALUES (4, 2);
INSERT INTO air_item_requisito_game VALUES (4, 4);
INSERT INTO air_item_requisito_game VALUES (5, 5);
INSERT INTO air_item_requisito_game VALUES (6, 6);
INSERT INTO air_item_requisito_game VALUES (8, 4);
