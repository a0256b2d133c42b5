-- Rows the application needs to run at all, inserted at every start when missing.
INSERT IGNORE INTO sys_role (id, role_name, type) VALUES (1, 'admin', '0');
INSERT IGNORE INTO sys_user (user_id, user_name, password, role_id) VALUES (1, 'admin', 'admin', 1);
INSERT IGNORE INTO sys_user_menu (id, user_id, menu_name, menu_url) VALUES
  (1, 1, '店铺配置', 'admin/interfaceStoreConfig/list'),
  (2, 1, '店铺参数', 'admin/interfaceParameter/list'),
  (3, 1, '供应商参数', 'admin/interfaceParameter/policyList'),
  (4, 1, '政策查询', 'admin/interfacePolicyUpdate/list'),
  (5, 1, '外部返点', 'admin/interfaceWaibuCommisionConfig/list'),
  (6, 1, '航线配置', 'admin/interfaceAirlineConfig/list'),
  (7, 1, '返点配置', 'admin/interfaceCommisionConfig/list'),
  (8, 1, '航司规则', 'admin/interfaceAirlineRule/list'),
  (9, 1, '舱位配置', 'admin/interfaceCabinConfig/list'),
  (10, 1, 'Demo', 'admin/demo/list');
INSERT IGNORE INTO lookup_type_value (id, type_code, value_code, meaning) VALUES
  (1, 'RELEASE_SOURCE', 'TAOBAO', '淘宝'),
  (2, 'RELEASE_SOURCE', 'QUNAR', '去哪儿'),
  (3, 'RELEASE_SOURCE', 'KUXUN', '酷讯');
INSERT IGNORE INTO agent (id, agent_name, is_enable) VALUES (1, 'interface', 'Y');
INSERT IGNORE INTO airport (code, cname) VALUES
  ('PEK', '北京首都'), ('SHA', '上海虹桥'), ('PVG', '上海浦东'), ('CAN', '广州白云'), ('SZX', '深圳宝安'),
  ('TYN', '太原武宿'), ('CTU', '成都双流'), ('HGH', '杭州萧山'), ('WUH', '武汉天河');
INSERT IGNORE INTO airline_company (airline_company_code, cname) VALUES
  ('CA', '中国国际航空'), ('CZ', '中国南方航空'), ('MU', '中国东方航空'), ('ZH', '深圳航空'), ('HO', '吉祥航空');
