master_doc = 'index'
